package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Base class for models of an item's fields.
 */
public abstract class AbstractFieldModel {

    /**
     * Creates model of transaction page.
     */
    protected AbstractFieldModel(PropertyStore source, BaseController controller,
                                 FormContext resolver) {

        this.store = source;
        // rootObject is read once here; the methods below use it rather than asking the store
        // again.
        this.rootObject = store.getItem();
        this.services = controller;
        this.resolver = resolver;
    }

    /** Collects the field groups of the layout, following included layouts. */
    protected List collectEntries(ItemForm layout, NamedEditorGroup parent) {
        List list = new ArrayList(5);
        collectInto(layout, parent, list);
        return list;
    }

    /**
     * The included layout is collected first, so its fields come before this layout's own. Each
     * SectionField opens a new group, plain fields join the latest group, and note fields recurse
     * with the note's page as parent, appending to the same list.
     */
    private void collectInto(ItemForm layout, FieldEditorGroup parent, List list) {

        if (layout.include != null) {
            ItemForm included = ResourceLocator.locate(layout.include).getFormDescriptor(resolver);
            if (included != null) {
                collectInto(included, parent, list);
            }
        }

        if (layout.fields != null) {
            for(int i=0; i<layout.fields.length; i++) {
                FormField field = layout.fields[i];
                if (field instanceof PropertyField) {
                    // Fields that come before any section get a group created on demand.
                    if (list.size() == 0) {
                        list.add(FieldGroup.create());
                    }

                    FieldGroup last = (FieldGroup)list.get(list.size()-1);
                    PropertyField spacer = (PropertyField)field;
                    ItemPair pair = new ItemPair(spacer, parent);

                    last.items.add(pair);
                } else if (field instanceof SectionField) {
                    list.add(FieldGroup.create((SectionField)field));
                } else if (field instanceof NoteField) {
                    String entry = ((NoteField)field).reference;
                    ItemForm noteLayout = ResourceLocator.locate(entry).getFormDescriptor(resolver);

                    FieldEditorGroup note = store.getPage(entry);
                    if (noteLayout != null) {
                        collectInto(noteLayout, note, list);
                    }
                } else {
                    // Any other FormField subtype is unsupported and fails at once.
                    throw new Error();
                }
            }
        }
    }

    /** Updates highlight pattern applied to this field. */
    protected void updateHighlight(NavState location) {
        // Cleared first so leaving search, or a result list without this item, removes old
        // highlighting.
        highlightPattern = null;
        boolean isSearch = location.getKind() == Handlers.firstHandler;
        if (isSearch) {
            SearchResultsKind search = Handlers.firstHandler;
            Pattern pattern = search.getPattern();
            if (pattern != null) {
                List items = search.getResults();
                if (items != null) {
                    if (items.contains(rootObject)) {
                        highlightPattern = pattern;
                    }
                }
            }
        }
    }

    /**
     * Removes fields that are not shown and groups left empty.
     */
    protected void filterEmptyEntries(
        List fields, Transaction tx)
    {

        // Per-field filtering runs only when editing is false. It drops fields without a value
        // and fields of ICON or CARD_TEMPLATE kind.
        if (!editing) {
            // keep only fields with values that are not icons or card templates
            for (FieldGroup group : (List<FieldGroup>) fields) {
                for(Iterator e=group.items.iterator(); e.hasNext(); ) {
                    ItemPair pair = (ItemPair)e.next();
                    ValueType kind = pair.first.getFieldType(tx, rootObject);
                    if (pair.first.hasValue(tx, rootObject) && (kind != ValueType.ICON && kind != ValueType.CARD_TEMPLATE)) {
                        continue;
                    }
                    e.remove();
                }
            }
        }

        // remove empty groups
        for (Iterator e = fields.iterator(); e.hasNext();) {
            FieldGroup group = (FieldGroup)e.next();
            if (group.items.size() == 0) {
                e.remove();
                continue;
            }
        }
    }

    protected void loadFieldState(
        FieldRow state,
        PropertyField field,
        Transaction tx)
    {
        state.property = field;
        state.labelSettings = PreferencesStore.getInstance().createSettingsSnapshot();

        /*
         * Get properties
         */
        Object item = store.getItem();
        state.kind = field.getFieldType(tx, item);
        state.format = field.getStyle(tx, item);
        state.text = field.getText(tx, item);
        EditMode editMode = field.getEditMode();
        // Empty text is never shown. EDIT_MODE_ONLY fields show when editing is true; other
        // fields show only in mode ALWAYS.
        state.valueShown =
            state.text.length() > 0 &&
            (editMode == EditMode.EDIT_MODE_ONLY ?
                editing : (editMode == EditMode.ALWAYS));

        /*
         * Autodetect field type and format
         */
        if ((!editing && field instanceof SpacerField && state.kind == ValueType.AUTO)) {
            // The value must be a String for the cast to succeed.
            String text = (String)field.getValue(tx, item);
            if (PreferencesStore.getInstance().isPhoneDetectionEnabled() && TextPatterns.isPhoneNumber(text)) {
                state.kind = ValueType.PHONE;
            } else if (TextPatterns.EMAIL_PATTERN.matcher(text).matches()) {
                state.kind = ValueType.EMAIL;
            } else if (TextPatterns.URL_OR_EMAIL_PATTERN.matcher(text).matches()) {
                state.kind = ValueType.URI_UNC;
            } else {
                state.kind = ValueType.TEXT;
            }
        }

        /*
         * Is it card template?
         */
        state.template = "jla:CardTemplate".equals(tx.getPrimaryType(rootObject));

        // The same test as isCustomField: only SpacerFields let kind and format be changed.
        state.kindEditable = field instanceof SpacerField;

        // Masking applies only when editing is false and the item is not a card template, for
        // PASSWORD or SECRET_NUMBER with its own preference on.
        boolean mask = false;
        if (!editing &&
            !state.template)
        {
            if ((state.kind == ValueType.PASSWORD && PreferencesStore.getInstance().isPasswordMaskingEnabled())) {
                mask = true;
            }
            if ((state.kind == ValueType.SECRET_NUMBER && PreferencesStore.getInstance().isSecretNumberMaskingEnabled())) {
                mask = true;
            }
        }
        state.masked = mask;
    }

    /**
     * Used to format value of field to be output to user.
     */
    protected String formatFieldValue(FieldRow state, Transaction tx) {

        String result = "";

        if (state.template && state.kindEditable) {
            TextStyle format = state.property.getStyle(tx, rootObject);
            ValueType kind = state.property.getFieldType(tx, rootObject);
            // For example "[" + kind + ", " + format + "] " followed by the value, using each
            // object's toString.
            result = "[" + kind + ", " + format + "] ";
        }

        String value = state.property.getFormattedText(tx, rootObject, state.labelSettings);
        if (state.masked) {
            // Always six bullets, so the shown length does not depend on the real value.
            value = "\u2022\u2022\u2022\u2022\u2022\u2022";
        }

        return result + value;
    }

    /** Returns store that stores properties for model. */
    public PropertyStore getStore() {
        return store;
    }

    /** Releases the store. */
    public void release() {
        store.release();
    }

    /** Store holding the item's properties. */
    protected PropertyStore store;

    /** Root object for transaction page. */
    protected Object rootObject;

    /** Context used to resolve layouts. */
    protected FormContext resolver;

    /** Controller used by this model. */
    protected BaseController services;

    protected boolean editing;

    /** Expression to highlight (used in search). */
    protected Pattern highlightPattern;
}
