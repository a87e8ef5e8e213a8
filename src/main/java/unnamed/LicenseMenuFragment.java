package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the third-party licences named in the raw resource third_party_license_metadata, one per
 * line as "offset:length name", and hands the picked one to the hosting activity.
 */
public final class LicenseMenuFragment extends Fragment {

    /** Reads the licence list; an absent resource gives an empty list. */
    public static List<License> loadLicenses(Context context) {
        List<License> licenses = new ArrayList<>();
        Resources resources = context.getResources();
        int id = resources.getIdentifier("third_party_license_metadata", "raw",
                context.getPackageName());
        if (id == 0) {
            return licenses;
        }
        try (InputStream in = resources.openRawResource(id);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                int space = line.indexOf(' ', colon + 1);
                if (colon <= 0 || space <= colon + 1) {
                    continue;
                }
                licenses.add(new License(line.substring(space + 1).trim(),
                        Long.parseLong(line.substring(0, colon)),
                        Integer.parseInt(line.substring(colon + 1, space))));
            }
        } catch (IOException | NumberFormatException e) {
            throw new IllegalStateException("Unreadable license metadata", e);
        }
        Collections.sort(licenses);
        return licenses;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        final ArrayAdapter<License> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, loadLicenses(getActivity()));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof LicenseMenuListener) {
                    ((LicenseMenuListener) getActivity()).onLicenseSelected(
                            adapter.getItem(position));
                }
            }
        });
        return list;
    }
}
