/*
 * Checks that an MPXJ view with a table, added to an in-memory project, becomes a Menu once
 * Entry.setProject takes the project. The anonymous View supplies only ID, name, type and table.
 * The table's two task columns become menu columns numbered from 1. A column with an explicit
 * title uses it as its label; without one, the field's name is used.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.sf.mpxj.Column;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Table;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;

class MenuTest {

    @Test
    void viewsOfTheFileBecomeMenusWithTheirColumns() {
        ProjectFile project = SampleProject.build();
        Table table = new Table();
        table.setName("Entry");
        Column name = new Column(project);
        name.setFieldType(TaskField.NAME);
        name.setTitle("Task");
        name.setWidth(30);
        name.setAlignData(Column.ALIGN_LEFT);
        table.addColumn(name);
        Column start = new Column(project);
        start.setFieldType(TaskField.START);
        start.setWidth(12);
        table.addColumn(start);
        project.getViews().add(new View() {
            public Integer getID() { return 1; }
            public String getName() { return "Gantt"; }
            public ViewType getType() { return ViewType.GANTT_CHART; }
            public String getTableName() { return "Entry"; }
            public Table getTable() { return table; }
        });

        Entry entry = new Entry();
        // setProject receives the project object along with a path string, so no file is read
        // here.
        entry.setProject(project, "memory.xml");
        Menu menu = entry.getMenus().getFirst();
        assertEquals("Gantt", menu.getName());
        assertTrue(menu.isVisible());
        assertEquals(2, menu.getColumns().size());
        assertEquals("Task", menu.getColumn(1).getLabel());
        assertEquals(Alignment.LEFT, menu.getColumn(1).getAlignment());
        assertEquals("Start", menu.getColumn(2).getLabel());
        // Only two columns exist, so asking for column 4 returns null rather than throwing.
        assertNull(menu.getColumn(4));
        assertSame(Menu.NORMAL, menu.getDefaultStyle());
        assertEquals("", menu.getLayout());
    }
}
