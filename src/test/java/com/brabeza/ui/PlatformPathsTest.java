/*
 * Covers two desktop entry points. An open-document event from MacFileAssociation, passed through
 * FileOpenHandler, loads a file whose folder name has capitals into the running window.
 * FileHeaderReader reads the target path, or a folder flag, out of shortcut files that shortcut
 * builds byte by byte.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;
import com.brabeza.mfa.MacFileAssociation;

class PlatformPathsTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(15) // a message box about a lowercased name would block here
    void anOpenDocumentEventLoadsTheFileIntoTheWindow() throws Exception {
        MacFileAssociation association = new MacFileAssociation();
        // The handler is registered first, so the later fileOpened call is routed to it.
        association.addFileOpenListener(new FileOpenHandler());
        LoadedWindow.open(false, SampleProject.write(Files.createDirectory(dir.resolve("a")).toFile()));
        File second = SampleProject.write(Files.createDirectory(dir.resolve("Capitals")).toFile());
        LoadedWindow.waitFor(() -> SPVFrame.instance.loadLock.availablePermits() == 1); // the first load has ended
        association.fileOpened(second.getPath());
        // Done only when the shown entry's path equals the second file's path exactly, capitals
        // kept.
        LoadedWindow.waitFor(() -> SPVFrame.isViewReady() && second.getPath().equals(SPVFrame.getEntry().getPath()));
        assertEquals(second.getPath(), association.getFileName());
    }

    @Test
    void aShortcutHeaderGivesItsTarget() throws Exception {
        String folder = dir.toFile().getPath() + File.separator;
        FileHeaderReader reader = read(shortcut(folder, "sample.xml", 0));
        assertEquals(folder + "sample.xml", reader.getName());
        // An empty second part makes the reader report a folder.
        assertTrue(read(shortcut(folder, "", 0)).isFolder());
        // a remaining size still ahead after the first part: skipped, then the second part
        assertEquals(folder + "sample.xml", read(shortcut(folder, "sample.xml", 5)).getName());
    }

    private static FileHeaderReader read(File file) {
        FileHeaderReader reader = new FileHeaderReader();
        reader.loadFile(file.getPath());
        return reader;
    }

    /** The layout FileHeaderReader walks: header, a sized block, sizes, the first part, the bytes the remaining size
     *  still counts past it, a skipped string, the second part. */
    private File shortcut(String first, String second, int ahead) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[76]);
        out.write(2);
        out.write(new byte[3]);
        out.write(new byte[20]);
        // Worked example: a 20-character folder with ahead 0 writes 31, that is 8 bytes, then 4,
        // then the 19 remaining bytes of the first part.
        out.write(11 + first.length() + ahead); // the 8 and 4 bytes below, the first part's bytes after its first
        out.write(new byte[7]);
        out.write(4);
        out.write(new byte[3]); // the block's last byte is the first part's first
        out.write(first.getBytes());
        // Two bytes always separate the parts, and ahead adds more. The size byte counts those
        // extra bytes too, so with ahead 5 it is the folder length plus 16.
        out.write(new byte[2 + ahead]);
        out.write(second.getBytes());
        // A zero byte ends the second part.
        out.write(0);
        // createTempFile gives each call its own name, so the three shortcuts in one test never
        // overwrite each other.
        File file = File.createTempFile("target", ".lnk", dir.toFile());
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
