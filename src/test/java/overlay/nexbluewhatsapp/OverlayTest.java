/*
 * Checks, under Robolectric, that the built package is a codeless overlay of its target app and
 * that each generated color and drawable id resolves to a resource of the same entry name. The
 * loops read the generated R classes by reflection, so added resources are tested without editing
 * this class.
 */
package overlay.nexbluewhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loads the built APK into Robolectric, as Android loads the overlay package. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void packageIsACodelessOverlayOfTheTargetApp() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo("overlay.nexbluewhatsapp", 0);
        assertEquals("com.whatsapp", info.overlayTarget);
        // The FLAG_HAS_CODE bit must be clear, so the package declares no code to run.
        assertEquals(0, info.applicationInfo.flags & ApplicationInfo.FLAG_HAS_CODE);
    }

    @Test
    public void everyColorIdResolvesToTheColorOfItsName() throws Exception {
        for (Field field : R.color.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), resources.getResourceEntryName(id));
            // Called only for its throw: an id with no color fails the test here.
            resources.getColor(id, null);
        }
        assertEquals(0xFF000000, resources.getColor(R.color.black, null));
        assertEquals(0xFF1976D2, resources.getColor(R.color.primary, null));
        // An id one past R.color.white must not resolve to any color.
        assertThrows(Resources.NotFoundException.class, () -> resources.getColor(R.color.white + 1, null));
    }

    @Test
    public void everyDrawableIdResolvesToADrawableOfItsName() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), resources.getResourceEntryName(id));
            // The field name is the failure message, naming the drawable that loaded as null.
            assertNotNull(field.getName(), resources.getDrawable(id, null));
        }
    }
}
