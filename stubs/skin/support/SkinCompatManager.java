// Stand-in for skin-support (skin.support): keeps the chosen skin ("" = the default theme).
package skin.support;

public class SkinCompatManager {
    private static SkinCompatManager instance;
    private String skinName = "";

    public static SkinCompatManager getInstance() {
        if (instance == null) {
            instance = new SkinCompatManager();
        }
        return instance;
    }

    public void loadSkin(String skinName, SkinLoaderListener listener) {
        // Succeeds at once; skin-support loads resources asynchronously and can fail.
        this.skinName = skinName;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        skinName = "";
    }

    public interface SkinLoaderListener {
        void onSuccess();
    }
}
