/*
 * Run as a task, this releases the session that belongs to the owning export task's owner, then
 * disposes the export task's update dialog.
 */
package app.ui;

/**
 * 关闭任务
 */
class DisposeTask implements Runnable {
	final ExportTask owner;

	DisposeTask(ExportTask exportTask) {
		this.owner = exportTask;
	}

	public void run() {
		TablePopupHandler.getSession(ExportTask.ownerOf(owner)).release();
		UpdateDialog updateDialog = ExportTask.dialogOf(owner);
		if (Flags2.closing || updateDialog != null) {
			updateDialog = ExportTask.dialogOf(owner);
			updateDialog.dispose();
		}
	}
}
