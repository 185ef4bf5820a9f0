package notimportant;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the chart screens: an AppCompatActivity whose subclass says how its chart is saved to
 * the gallery.
 */
public abstract class DemoBase extends AppCompatActivity {

    protected abstract void saveToGallery();
}
