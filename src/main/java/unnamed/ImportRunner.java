/*
 * Builds the importer a request needs and schedules an ImportJob named after the file. An item
 * type gives an ItemImporter, with the CSV or plain format taken from the file's extension. The
 * JrbImporter class name gives one with the password, and any other class name is built by
 * reflection.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Starts the import a request asks for as a background job. Text files are read as UTF-8.
 */
public class ImportRunner {

	private static final Charset CHARSET = Charset.forName("UTF-8");

	private final ImportRequest request;
	private final RequestCallback callback;

	public ImportRunner(ImportRequest request, RequestCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	public void start() {
		LabelSettings settings = PreferencesStore.getInstance().createSettingsSnapshot();
		ImportTemplate template = null;
		CharsetImporter importer;
		if (request.itemType != null) {
			template = new ImportTemplate(request.itemType);
			importer = new ItemImporter(ImportFormat.forFile(request.fileName), CHARSET, settings, template.fields,
					request.itemType);
		} else if (request.importer.equals(JrbImporter.class.getName())) {
			importer = new JrbImporter(request.password, settings);
		} else {
			try {
				// Any failure is reported to the callback and no job starts: an unknown class, no
				// (Charset, LabelSettings) constructor, or a class that is not a CharsetImporter.
				importer = (CharsetImporter) Class.forName(request.importer)
						.getConstructor(Charset.class, LabelSettings.class).newInstance(CHARSET, settings);
			} catch (Exception e) {
				callback.failed(e);
				return;
			}
		}
		File file = new File(request.fileName);
		new ImportJob(file.getName(), new ImportContext(importer, file), template, FormContext.DESKTOP, callback)
				.schedule();
	}
}
