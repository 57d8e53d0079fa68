/*
 * Shows the bundled background images, marks the stored choice and lets a tap replace it. A tapped
 * image's number is its position among ll_images' children. onCreate compares the stored value
 * with that same position, so the layout order defines the numbering.
 */
package brasalia.controlcenterios11.screeens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import brasalia.controlcenterios11.R;
import brasalia.controlcenterios11.utils.PreferenceControle;

/**
 * The bundled background images; the selected one is shown opaque. A tap selects an image, makes the
 * selected image the background (index 2) and closes the screen.
 */
public class BackgroundImages extends AppCompatActivity implements View.OnClickListener {
    private PreferenceControle preferenceControle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_images);
        preferenceControle = new PreferenceControle(BackgroundImages.this);

        ViewGroup ll_images = findViewById(R.id.ll_images);
        int selected = preferenceControle.getSelectedBackground();
        for (int i = 0; i < ll_images.getChildCount(); i++) {
            // Example: a stored 1 gives child 1 alpha 1 and every other child 0.5.
            ll_images.getChildAt(i).setAlpha(i == selected ? 1f : 0.5f);
            ll_images.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        preferenceControle.setSelectedBackground(((ViewGroup) v.getParent()).indexOfChild(v));
        // Choosing an image also switches the background mode to the selected image. An earlier
        // mode such as 3 (blur) is replaced.
        preferenceControle.setIndexBackground(2);
        finish();
    }
}
