/*
 * Builds the fixture most tests share and writes it in MSPDI format. build adds a default calendar
 * and a resource with a group, then adds Build with Plan as its predecessor. The summary's own
 * start and finish are set from its children. write(File) puts the project at sample.xml in the
 * given folder, and tests that need a different project call the two-argument write.
 */
package com.brabeza;

import java.io.File;
import java.time.LocalDateTime;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.writer.FileFormat;
import net.sf.mpxj.writer.UniversalProjectWriter;

/** A small project made with MPXJ and written as MSPDI: a summary with two linked tasks, one resource. */
public final class SampleProject {

    /**
     * Every fixture date derives from this start at 08:00: Plan runs to day 6 at 17:00, and Build
     * runs from day 11 to day 15 at 17:00.
     */
    public static final LocalDateTime MONDAY = LocalDateTime.of(2024, 3, 4, 8, 0);

    private SampleProject() {
    }

    public static ProjectFile build() {
        ProjectFile project = new ProjectFile();
        project.addDefaultBaseCalendar();
        Resource ann = project.addResource();
        ann.setName("Ann");
        // The group is the name that CustomCriteriaParser.parse is given in CriteriaTest, where it
        // selects Plan.
        ann.setGroup("Design");

        Task summary = project.addTask();
        summary.setName("Phase");
        Task plan = summary.addTask();
        plan.setName("Plan");
        plan.setStart(MONDAY);
        plan.setFinish(MONDAY.plusDays(2).withHour(17));
        plan.setDuration(Duration.getInstance(3, TimeUnit.DAYS));
        plan.setPercentageComplete(Integer.valueOf(100));
        plan.setNotes("kick-off notes");
        plan.addResourceAssignment(ann);
        Task build = summary.addTask();
        build.setName("Build");
        build.setStart(MONDAY.plusDays(7));
        build.setFinish(MONDAY.plusDays(11).withHour(17));
        build.setDuration(Duration.getInstance(5, TimeUnit.DAYS));
        build.setPercentageComplete(Integer.valueOf(0));
        build.addPredecessor(new Relation.Builder().predecessorTask(plan));
        // The summary's dates are copied from its tasks, so it spans from Plan's start to Build's
        // finish.
        summary.setStart(plan.getStart());
        summary.setFinish(build.getFinish());
        return project;
    }

    public static File write(File dir) throws Exception {
        return write(build(), new File(dir, "sample.xml"));
    }

    /** Writes the project as MSPDI to the file. */
    public static File write(ProjectFile project, File file) throws Exception {
        new UniversalProjectWriter(FileFormat.MSPDI).write(project, file);
        return file;
    }
}
