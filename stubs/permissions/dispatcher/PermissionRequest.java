// Stand-in for PermissionsDispatcher 2.x (permissions.dispatcher): a request the rationale goes on with or cancels.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
