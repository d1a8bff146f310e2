/*
 * Wraps one EditorView; the constructor keeps only the view argument, and getView returns it.
 */
package models;

import monster.cloud.wildanimalphotoeditor.monsterCloudView.EditorContainer;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.EditorView;

public class EditorViewRef {
    private EditorView view;

    public EditorViewRef(EditorContainer container, EditorView editorView, boolean flag, String text) {
        this.view = editorView;
    }

    public EditorView getView() {
        return this.view;
    }
}
