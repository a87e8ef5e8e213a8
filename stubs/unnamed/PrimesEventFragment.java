// Stand-in for the Primes debug library's event list (not served): no Primes recorder runs here, so the list it shows is empty.
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public final class PrimesEventFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new ListView(inflater.getContext());
  }
}
