/*
 * Fills a multiple-choice list with every activity that answers the launcher intent, and keeps the
 * stored favourite set in step with the checked rows. onCreate builds `apps` and the label list in
 * the same order, so a list position is also an index into `apps`. onItemClick relies on that to
 * map a tapped row back to its package name. Each click reads the stored set, adds or removes one
 * package and writes the whole set back.
 */
package brasalia.controlcenterios11.screeens;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import brasalia.controlcenterios11.R;
import brasalia.controlcenterios11.utils.PreferenceControle;

/**
 * Lists the launchable apps; the checked ones are the favourites, stored by package name.
 */
public class AddFavrateAppsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private PreferenceControle preferenceControle;
    /**
     * Same order as the adapter's labels, so row i of lv_apps is apps.get(i).
     */
    private List<ResolveInfo> apps;
    private ListView lv_apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_favrate_apps);
        preferenceControle = new PreferenceControle(AddFavrateAppsActivity.this);
        lv_apps = findViewById(R.id.lv_apps);

        PackageManager packageManager = getPackageManager();
        apps = packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            labels.add(app.loadLabel(packageManager));
        }
        lv_apps.setAdapter(new ArrayAdapter<>(AddFavrateAppsActivity.this, android.R.layout.simple_list_item_multiple_choice, labels));

        // Favourites are keyed by package. If one package has two launcher activities and that
        // package is stored, both rows show checked.
        Set<String> favorites = preferenceControle.getFavoriteApps();
        for (int i = 0; i < apps.size(); i++) {
            lv_apps.setItemChecked(i, favorites.contains(apps.get(i).activityInfo.packageName));
        }
        lv_apps.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh copy on every click, so the set written back is never the one SharedPreferences
        // handed out.
        Set<String> favorites = preferenceControle.getFavoriteApps();
        String packageName = apps.get(position).activityInfo.packageName;
        // The row already shows its new state when the listener runs. A checked row adds the
        // package and an unchecked one removes it. Adding a name twice, or removing an absent one,
        // leaves the set unchanged.
        if (lv_apps.isItemChecked(position)) {
            favorites.add(packageName);
        } else {
            favorites.remove(packageName);
        }
        preferenceControle.setFavoriteApps(favorites);
    }
}
