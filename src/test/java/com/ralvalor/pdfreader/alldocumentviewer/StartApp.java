package com.ralvalor.pdfreader.alldocumentviewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.pdfreader.alldocumentviewer.activities.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Starts the app in its host, Robolectric (not a test: `mvn test` leaves it out):
 *   mvn -B test -Dtest=StartApp -Dpdfs=FOLDER [-Dshot=target/home-screen.png]
 * The PDFs of FOLDER are copied into the emulated external storage, the media store (stand-in)
 * is registered and all-files access is granted, then DashBoardActivity starts. What each page of
 * the home screen shows is printed, and a PNG of the screen is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("pdfs");
        File[] pdfs = folder == null ? null
                : new File(folder).listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));
        System.out.println(pdfs == null ? "No PDFs copied (give -Dpdfs=FOLDER)" : "Copied " + pdfs.length + " PDFs from " + folder);
        for (File pdf : pdfs == null ? new File[0] : pdfs) {
            Files.copy(pdf.toPath(), new File(Environment.getExternalStorageDirectory(), pdf.getName()).toPath(),
                    StandardCopyOption.COPY_ATTRIBUTES);
        }
        HomeScreen.device(true);
        DashBoardActivity activity = HomeScreen.start();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View page = HomeScreen.page(activity, i);
            System.out.println("== " + tabs.getTabAt(i).getText());
            List<String> rows = HomeScreen.rows(page);
            if (rows.isEmpty()) {
                List<String> texts = new ArrayList<>();
                HomeScreen.texts(page, texts);
                rows = texts.isEmpty() ? List.of("(empty)") : texts;
            }
            for (String row : rows) {
                System.out.println("   " + row);
            }
        }

        HomeScreen.page(activity, 0);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // by default beside the build's resources (target/home-screen.png)
        Properties build = new Properties();
        build.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        File shot = new File(System.getProperty("shot",
                new File(build.getProperty("android_resource_apk")).getParent() + "/home-screen.png"));
        shot.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen (" + root.getWidth() + "x" + root.getHeight() + ") saved to " + shot.getAbsolutePath());
    }
}
