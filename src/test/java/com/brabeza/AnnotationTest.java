/*
 * JUnit tests for annotations kept in a side file next to a project file. One test saves, updates,
 * reloads and removes an annotation; the other feeds in broken side files and checks what is still
 * read. Each test writes the sample project into its own temporary folder and loads entries
 * through the shared ShadowDataFileManager instance.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

class AnnotationTest {

    @TempDir
    File dir;

    @Test
    void annotationIsFoundAgainAfterTheSideFileIsReloaded() throws Exception {
        Entry entry = new Entry();
        entry.open(SampleProject.write(dir).getPath(), false);
        Record plan = entry.getRecords().stream().filter(r -> "Plan".equals(r.getName())).findFirst().get();
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        manager.entryLoaded(entry);
        assertNull(AnnotationsUtils.findByTaskId(plan.getTask().getUniqueID()));

        Annotation added = AnnotationsUtils.store(0, plan.getTask().getUniqueID(), "flag.png", "check this");
        // Storing again under the id returned above replaces that annotation rather than adding
        // one, as the id check after reload shows.
        AnnotationsUtils.store(added.getId(), plan.getTask().getUniqueID(), "star.png", "checked");

        // A fresh Entry for the same path is loaded, so the values checked below must come through
        // the manager's reload.
        Entry reloaded = new Entry();
        reloaded.open(entry.getPath(), false);
        manager.entryLoaded(reloaded);
        Annotation found = AnnotationsUtils.findByTaskId(plan.getTask().getUniqueID());
        assertEquals("checked", found.getText());
        assertEquals("star.png", found.getIconName());
        assertEquals(added.getId(), found.getId());

        AnnotationsUtils.remove(found.getId());
        // After removal the entry is loaded again, to check that the removal persists.
        manager.entryLoaded(reloaded);
        assertNull(AnnotationsUtils.findByTaskId(plan.getTask().getUniqueID()));
    }

    @Test
    void anUnreadableSideFileOrAnnotationIsLeftOutAndTheRestIsRead() throws Exception {
        Entry entry = new Entry();
        entry.open(SampleProject.write(dir).getPath(), false);
        File side = new File(entry.getPath() + ".annotations");
        // Plain text in place of XML is the first unreadable case; loading it must not throw.
        Files.writeString(side.toPath(), "garbage");
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        manager.entryLoaded(entry);
        // An XML header naming an unknown encoding is a second unreadable case, which must not
        // throw either.
        Files.writeString(side.toPath(), "<?xml version=\"1.0\" encoding=\"unknown\"?><properties/>");
        manager.entryLoaded(entry);
        Properties props = new Properties();
        // Entry 1 has a task value that is not a number and must be left out, while entry 2 must
        // still be read.
        props.setProperty("1.task", "three");
        props.setProperty("2.task", "2");
        props.setProperty("2.text", "kept");
        try (OutputStream out = new FileOutputStream(side)) {
            props.storeToXML(out, null);
        }
        manager.entryLoaded(entry);
        assertEquals("kept", AnnotationsUtils.findByTaskId(2).getText());
    }
}
