/*
 * Holds one annotation: an id and a task ID fixed at creation, plus an icon name and text that
 * only this package can change, as the file manager does when an annotation is edited.
 */
package com.brabeza.spv.data.shadowData;

/**
 * A user's note with an icon, attached to a task (by the task's unique ID) and kept in the project's side file.
 */
public class Annotation {

    /**
     * Key in the manager's map and the prefix of the annotation's property names.
     */
    private final long id;
    private final Integer taskId;
    private String iconName;
    private String text;

    public Annotation(long id, Integer taskId, String iconName, String text) {
        this.id = id;
        this.taskId = taskId;
        this.iconName = iconName;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public String getIconName() {
        return iconName;
    }

    public String getText() {
        return text;
    }

    void setIconName(String iconName) {
        this.iconName = iconName;
    }

    void setText(String text) {
        this.text = text;
    }
}
