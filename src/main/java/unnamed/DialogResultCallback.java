/*
 * Callback that receives a dialog's return code together with its field editor group.
 */
package unnamed;

interface DialogResultCallback {

	void accept(Object returnCode, FieldEditorGroup fields);
}
