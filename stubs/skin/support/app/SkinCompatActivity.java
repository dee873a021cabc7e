// Stand-in for skin-support (skin.support.app): the activity base of the skinned screens, an AppCompatActivity.
package skin.support.app;

import android.support.v7.app.AppCompatActivity;

public class SkinCompatActivity extends AppCompatActivity {
}
