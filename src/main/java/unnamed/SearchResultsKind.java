package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ModelSupport;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The search results (Handlers.firstHandler): a hidden kind whose one folder lists the user's items
 * that contain the searched text in their name or in a field the details pane shows, where the
 * text is then highlighted. Secret values are not searched.
 */
public class SearchResultsKind extends VirtualFolderKind {

	private final PendingMoves moves = new PendingMoves();
	private final VirtualFolder results = new ResultsFolder();
	private volatile String text = "";
	private volatile Pattern pattern;
	private volatile List found = new ArrayList();

	/**
	 * Searches for text, ignoring case, and shows the results: what the search box calls.
	 */
	public void search(String text) {
		setText(text);
		show();
	}

	/**
	 * Sets the text the next run of the kind searches for; blank text finds nothing.
	 */
	public void setText(String text) {
		this.text = text.trim();
		pattern = this.text.length() == 0 ? null
				: Pattern.compile(Pattern.quote(this.text), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	public Pattern getPattern() {
		return pattern;
	}

	/**
	 * The items found by the last run.
	 */
	public List getResults() {
		return found;
	}

	/**
	 * Moves recorded for the items, applied by a PendingChangesJob.
	 */
	public PendingChanges get() {
		return moves;
	}

	@Override
	public VirtualFolder getSource() {
		return results;
	}

	private boolean matches(Pattern pattern, Object item, LabelSettings settings, Transaction tx) {
		ItemType type = ResourceLocator.locate(tx.getPrimaryType(item));
		return type != null && (pattern.matcher(type.getDisplayName(tx, item, settings)).find()
				|| matches(pattern, type.getFormDescriptor(FormContext.DESKTOP), item, settings, tx));
	}

	/**
	 * Follows the form's included form and note forms as the details pane does.
	 */
	private boolean matches(Pattern pattern, ItemForm form, Object item, LabelSettings settings, Transaction tx) {
		if (form.include != null
				&& matches(pattern, ResourceLocator.locate(form.include).getFormDescriptor(FormContext.DESKTOP), item,
						settings, tx)) {
			return true;
		}
		for (FormField field : form.fields) {
			if (field instanceof NoteField) {
				ItemForm note = ResourceLocator.locate(((NoteField) field).reference).getFormDescriptor(FormContext.DESKTOP);
				if (matches(pattern, note, item, settings, tx)) {
					return true;
				}
			} else if (field instanceof PropertyField) {
				PropertyField property = (PropertyField) field;
				ValueType type = property.getFieldType(tx, item);
				if (type != ValueType.PASSWORD && type != ValueType.SECRET_NUMBER
						&& pattern.matcher(property.getFormattedText(tx, item, settings)).find()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The one folder of the kind, named after the searched text.
	 */
	private class ResultsFolder extends VirtualFolder {

		@Override
		public String getName(LabelSettings settings, Transaction transaction) {
			return text;
		}

		@Override
		public Object[] getChildren() {
			return found.toArray();
		}

		@Override
		public Object getParent() {
			return null;
		}

		@Override
		public IconSource getIcon() {
			return null;
		}

		/**
		 * Dates are matched as the labels write them, in the default formats.
		 */
		@Override
		public void refresh(Transaction tx) {
			final Pattern searched = pattern;
			final List matching = new ArrayList();
			if (searched != null) {
				ModelSupport.getInstance().visit(new ItemVisitor() {
					public void accept(Object item, LabelSettings settings, Transaction tx) {
						if (matches(searched, item, settings, tx)) {
							matching.add(item);
						}
					}
				}, new LabelSettings(), tx);
			}
			found = matching;
		}

		@Override
		public void clearChildren() {
			found = new ArrayList();
		}
	}
}
