/*
 * Edits the handle's size, colour and position. It reads the stored values into a seek bar and two
 * radio groups and writes each change back through PreferenceControle. Colour and position are
 * stored as the checked button's index among its group's children, not its view id, so the button
 * order in the layout fixes the numbering. One checked-change listener serves both groups and
 * tells them apart by identity.
 */
package brasalia.controlcenterios11.screeens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import brasalia.controlcenterios11.R;
import brasalia.controlcenterios11.utils.PreferenceControle;

/**
 * The size, colour and position of the control-center handle. Each change is stored at once.
 */
public class SettingsScreen extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {
    private PreferenceControle preferenceControle;
    /**
     * Kept as fields so onCheckedChanged can compare the reporting group against them.
     */
    private RadioGroup rg_color, rg_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        preferenceControle = new PreferenceControle(SettingsScreen.this);

        SeekBar sb_size = findViewById(R.id.sb_size);
        rg_color = findViewById(R.id.rg_color);
        rg_pos = findViewById(R.id.rg_pos);

        // The stored values are shown before the listeners are attached, so showing them stores nothing.
        sb_size.setProgress(preferenceControle.getSizeControl());
        ((RadioButton) rg_color.getChildAt(preferenceControle.getColorControl())).setChecked(true);
        ((RadioButton) rg_pos.getChildAt(preferenceControle.getPositionControl())).setChecked(true);

        sb_size.setOnSeekBarChangeListener(this);
        rg_color.setOnCheckedChangeListener(this);
        rg_pos.setOnCheckedChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change is stored, whether it comes from a drag or from a call to
        // setProgress after setup; the tests store 80 that way.
        preferenceControle.setSizeControl(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id back to a child position. Example: checking the third button of
        // rg_color stores colour 2; any other group is treated as position.
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (group == rg_color) {
            preferenceControle.setColorControl(index);
        } else {
            preferenceControle.setPositionControl(index);
        }
    }
}
