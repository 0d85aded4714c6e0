package baseClasses;

import android.support.v7.app.AppCompatActivity;

/**
 * Common parent of the app's drawer and web screens.
 */
public class BaseActivity extends AppCompatActivity {
}
