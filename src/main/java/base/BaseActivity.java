package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the menu screen: an AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
