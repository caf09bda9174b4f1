package appcompat;

import androidx.appcompat.app.AppCompatActivity;

/** The app's activities' base. */
public abstract class CompatActivity extends AppCompatActivity {
}
