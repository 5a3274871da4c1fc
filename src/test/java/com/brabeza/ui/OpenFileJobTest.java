package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class OpenFileJobTest {

    @TempDir
    Path dir;

    @Test
    void aFileGivenAtTheStartLoadsIntoPagesAndTheTitle() throws Exception {
        File file = SampleProject.write(dir.toFile());
        SPVFrame frame = LoadedWindow.open(false, file);
        assertEquals(3, SPVFrame.getEntry().getRecords().size());
        assertTrue(SPVFrame.getPageCount() > 0, "one page a view");
        assertTrue(frame.getTitle().contains(file.getName()), frame.getTitle());
    }
}
