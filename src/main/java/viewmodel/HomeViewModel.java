package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import notifier.RegionChangeNotifier;

/**
 * The home screen's view of the region choice: the selected region's uuid, again after each save.
 */
public class HomeViewModel extends AndroidViewModel {
    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<String> getSelectedRegion() {
        return RegionChangeNotifier.getInstance(getApplication());
    }
}
