/*
 * Drives a ValraVia_2 component through install, drop, inspect, property reads and writes,
 * publish, copy and finalize, checking the applet object and the asset references each call
 * leaves. Before each test the component is installed and dropped on a layout at left 20, top 30,
 * and the applet it adds and that applet's param map are kept in fields. PropertyListener's third
 * argument picks a write (0) or a read (1), which set and get wrap. An asset whose location reads
 * "" has lost its last reference.
 */
package ValraVia;

import static org.junit.jupiter.api.Assertions.*;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawJava;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DRect;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValraVia_2Test {
    /**
     * Each test gets its own empty folder for the GIFs that image() writes.
     */
    @TempDir Path dir;
    /**
     * JUnit makes a new instance per test method, so these are fresh in every test and no test
     * sees another's assets or layout.
     */
    DAssetManager assets = new DAssetManager();
    ValraVia_2 component = new ValraVia_2();
    DLayout layout = new DLayout();
    String name;
    DDrawJava applet;
    Map<String, String> params;

    @BeforeEach
    void dropOnLayout() {
        name = component.onInstall(assets, "");
        // The rect has no width or height (left equals right); the applet's size comes from the
        // component, and the last argument 1 lets the drop add an applet, while 0 adds none.
        component.onDrop(layout, new DRect(20, 30, 20, 30), 1);
        applet = layout.getObjects().get(0);
        // Tests read params after later calls without fetching it again, so they rely on this
        // being the map the applet keeps updating.
        params = applet.getParams();
    }

    /**
     * String.valueOf turns an asset id or number into its decimal text, the form PropertyListener
     * takes.
     */
    String set(String property, Object value) {
        return component.PropertyListener(property, String.valueOf(value), 0, 0, null);
    }

    /**
     * Gives the current value as text, or "" for a name the component doesn't have.
     */
    String get(String property) {
        return component.PropertyListener(property, "", 1, 0, null);
    }

    /**
     * The file is a real GIF so its size can be read: the applet later takes it, e.g. 500 by 90.
     */
    int image(int width, int height) throws Exception {
        File file = dir.resolve(width + "x" + height + ".gif").toFile();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "gif", file);
        return assets.AddAsset(file.getPath(), "Image", "");
    }

    /**
     * All four edges are compared in one list so a failure shows them together; 468 by 60 expects
     * 20, 30, 488, 90.
     */
    void assertSize(int width, int height) {
        DRect rect = applet.getObjectRect();
        assertEquals(List.of(20, 30, 20 + width, 30 + height),
                     List.of(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom()));
    }

    @Test
    void installGivesTheComponentName() {
        assertEquals("ValraVia", name);
    }

    @Test
    void dropMakesTheAppletWithThreeBanners() {
        String codeBase = applet.getCodeBase();
        assertEquals(codeBase + "TimeBased.class", applet.getAppletFileName());
        assertEquals(codeBase + "banner.gif", applet.getImageFile());
        assertEquals(2, applet.getStretch());
        assertEquals("ValraVia", applet.getAltTag());
        // After a drop the count is the only param; the others appear on publish.
        assertEquals(Map.of("Number of Images", "3"), params);
        // Image 3 reads back as an asset id whose location is the third banner.
        assertEquals(codeBase + "banner3.gif", assets.GetAssetLocation(Integer.parseInt(get("Image 3")), 1, 1));
        assertSize(468, 60);

        DLayout other = new DLayout();
        ValraVia_2 notDropped = new ValraVia_2();
        notDropped.onInstall(assets, "");
        notDropped.onDrop(other, new DRect(0, 0, 0, 0), 0);
        assertTrue(other.getObjects().isEmpty());
    }

    @Test
    void inspectorListsEachImagesProperties() {
        CStringArray names = new CStringArray(), types = new CStringArray();
        component.onInspect(names, types);
        // One count entry plus three per image for the default three images: 1 + 3 × 3 = 10.
        assertEquals(10, names.size());
        assertEquals(List.of("Number of Images", "Image 1", "URL for Image 1", "Start Time for Image 1"), names.subList(0, 4));
        assertEquals(List.of("Collection", "Image", "Link"), types.subList(0, 3));
        assertEquals("Set(0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23)", types.get(3));
        assertEquals("Start Time for Image 3", names.get(9));
    }

    @Test
    void readGivesTheValueOrNothing() {
        assertEquals("3", get("Number of Images"));
        assertEquals("2", get("Start Time for Image 3"));
        // A URL with no link set reads as id 0.
        assertEquals("0", get("URL for Image 1"));
        // There are only three images, so Image 4 reads "".
        assertEquals("", get("Image 4"));
    }

    @Test
    void numberOfImagesIsBoundedAndFollowedByTheParam() {
        set("Number of Images", 30);
        // 30 is capped at 24.
        assertEquals("24", get("Number of Images"));
        set("Number of Images", 0);
        // After writing 0 the param still holds 24.
        assertEquals("24", params.get("Number of Images"));
    }

    @Test
    void fewerImagesReleaseTheDroppedAndShrinkTheApplet() throws Exception {
        set("Image 3", image(500, 90));
        int dropped = Integer.parseInt(get("Image 3"));
        assertSize(500, 90);
        set("Number of Images", 2);
        // Cutting to two images releases the third image's asset, so its location is gone.
        assertEquals("", assets.GetAssetLocation(dropped, 1, 1));
        assertEquals(applet.getCodeBase() + "banner.gif", applet.getImageFile());
        assertSize(468, 60);
        assertEquals("2", params.get("Number of Images"));
        set("Number of Images", 3);
        // Growing back to 3 doesn't bring the released image back: Image 3 reads id 0.
        assertEquals("0", get("Image 3"));
    }

    @Test
    void setImageReleasesTheOldOneAndResizes() throws Exception {
        int old = Integer.parseInt(get("Image 2"));
        int id = image(300, 200);
        set("Image 2", id);
        assertEquals("", assets.GetAssetLocation(old, 1, 1));
        assertEquals(assets.GetAssetLocation(id, 1, 1), applet.getImageFile());
        // Consistent with the largest width and height over all images: 468 from the banners, 200
        // from the new image.
        assertSize(468, 200);
    }

    @Test
    void linkTargetIsTheFrameNameOnlyWithFrames() {
        set("URL for Image 1", assets.AddAsset("http://example.com/frames.html", "Link", "main"));
        set("URL for Image 2", assets.AddAsset("http://example.com/plain.html", "Link", ""));
        component.onPublish(assets, 2);
        assertEquals("http://example.com/frames.html", params.get("URL for Image 1"));
        assertEquals("main", params.get("target1"));
        // Without frames the target param is set to "", not left out.
        assertEquals("", params.get("target2"));
    }

    @Test
    void startTimeIsKeptWithinTheDay() {
        set("Start Time for Image 1", 30);
        set("Start Time for Image 2", -4);
        set("Start Time for Image 3", 17);
        // 30 is clamped to 23 and -4 to 0; 17 is kept.
        assertEquals(List.of("23", "0", "17"),
                     List.of(get("Start Time for Image 1"), get("Start Time for Image 2"), get("Start Time for Image 3")));
    }

    @Test
    void publishWritesAbsoluteOrRelativeLocations() {
        set("Image 1", assets.AddAsset("C|/site/photo.gif", "Image", ""));
        component.onPublish(assets, 1);
        // Context 1 publishes the absolute location, with the "|" after the drive letter turned
        // into ":".
        assertEquals("C:/site/photo.gif", params.get("Image 1"));
        assertEquals(List.of("468", "60", "20", "37"), List.of(params.get("Image Width"), params.get("Image Height"),
                     params.get("X Position"), params.get("Y Position")));
        component.onPublish(assets, 2);
        // Context 2 publishes the file name only.
        assertEquals("banner2.gif", params.get("Image 2"));
        // With background style 0 on both layout and style, neither background param is written.
        assertFalse(params.containsKey("BackgroundColor") || params.containsKey("BackgroundImage"));
        component.imageStarts = null;//as saved by an older version
        component.linkTargets = null;
        component.onPublish(assets, 2);
        // With those arrays null, publish still writes defaults: start time "0" and an empty
        // target.
        assertEquals(List.of("0", ""), List.of(params.get("Start Time for Image 1"), params.get("target1")));
    }

    @Test
    void publishTakesTheLayoutsBackgroundOverTheStyles() {
        layout.getSite().getCurrentStyle().setBackgroundColor(0xff0000);
        component.onPublish(assets, 1);
        // 0xff0000 is published as its decimal value.
        assertEquals("16711680", params.get("BackgroundColor"));
        layout.getSite().getCurrentStyle().setBackgroundImage("/site/style.gif");
        component.onPublish(assets, 1);
        // Only the file name of a background image is published.
        assertEquals("style.gif", params.get("BackgroundImage"));
        // The layout's own colour overrides the style's.
        layout.setBackgroundColor(255);
        component.onPublish(assets, 1);
        assertEquals("255", params.get("BackgroundColor"));
        layout.setBackgroundImage("/site/page.gif");
        component.onPublish(assets, 1);
        assertEquals("page.gif", params.get("BackgroundImage"));
    }

    @Test
    void copyHoldsItsOwnReferences() throws Exception {
        int link = assets.AddAsset("http://example.com/", "Link", "");
        set("URL for Image 1", link);
        // Copy clones field by field, then calls the copy's onCopy, which must give the copy
        // arrays of its own.
        ValraVia_2 copy = (ValraVia_2) component.Copy();
        assertNotSame(component.imageNames, copy.imageNames);
        assertNotSame(component.imageURLs, copy.imageURLs);
        copy.PropertyListener("Start Time for Image 1", "5", 0, 0, null);
        copy.PropertyListener("URL for Image 2", String.valueOf(assets.AddAsset("http://example.com/", "Link", "main")), 0, 0, null);
        // Writes to the copy must not reach the original: its start time stays 0 and its second
        // target stays empty.
        assertEquals(List.of("0", ""), List.of(get("Start Time for Image 1"), component.linkTargets[1]));
        // Finalizing the original must leave the copy's references usable: the shared link and the
        // copy's first banner still resolve.
        component.onFinalize();
        assertEquals("http://example.com/", assets.GetAssetLocation(link, 1, 1));
        assertEquals(applet.getCodeBase() + "banner.gif", assets.GetAssetLocation(Integer.parseInt(copy.PropertyListener("Image 1", "", 1, 0, null)), 1, 1));
    }

    @Test
    void deleteReleasesEveryAsset() {
        int link = assets.AddAsset("http://example.com/", "Link", "");
        set("URL for Image 3", link);
        int image = Integer.parseInt(get("Image 3"));
        // Releases every asset the component holds, so both the link and the banner read ""
        // afterwards.
        component.onFinalize();
        assertEquals("", assets.GetAssetLocation(link, 1, 1));
        assertEquals("", assets.GetAssetLocation(image, 1, 1));
    }
}
