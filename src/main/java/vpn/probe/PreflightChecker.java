package vpn.probe;

import com.obsalor.tahiti.coreservice.Core;
import com.obsalor.tahiti.coreservice.bg.BaseService;

import java.io.File;
import java.io.FileNotFoundException;

public class PreflightChecker {
    /**
     * A connection needs the native proxy, so a missing one fails before any server is probed.
     */
    public static void check() throws BaseService.ExpectedExceptionWrapper {
        File proxy = new File(Core.getApplication().getApplicationInfo().nativeLibraryDir, "libtahiti-local.so");
        if (!proxy.canExecute()) {
            throw new BaseService.ExpectedExceptionWrapper(new FileNotFoundException(proxy.getPath()));
        }
    }
}
