package receipt;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Holds only the Application and adds nothing beyond what AndroidViewModel provides.
 */
public class AppViewModel extends AndroidViewModel {
    /**
     * Constructor for AppViewModel.
     *
     * @param application The application context.
     */
    public AppViewModel(@NonNull Application application) {
        super(application);
    }
}
