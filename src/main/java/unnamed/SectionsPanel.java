/*
 * Builds the form for one item inside an ItemPanel, either as a tab folder with one tab per
 * section or as a flat two-column grid with headers between sections. populate must run first. It
 * resolves the item's desktop form descriptor, collects and filters the sections, chooses the
 * layout and adds each section. Subclasses build each field's control through createControl. The
 * first field control of each tab, or of the whole panel in the flat layout, is stored as widget
 * data, where setInitialFocus later finds it.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.db.Transaction;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public abstract class SectionsPanel extends AbstractFieldModel {

    /**
     * Set by populate. It is true only when the tabbed preference is on and more than one section
     * survives filtering. addSection and setInitialFocus both branch on it.
     */
    private boolean tabbed;
    private ItemPanel parent;
    /**
     * Created only in tabbed mode; otherwise it stays null.
     */
    private TabFolder tabFolder;
    /**
     * Menu shared by every edited control; it may be null, in which case controls keep their own
     * menus.
     */
    private Menu contextMenu;
    /**
     * Headers, separators and spacers span both columns of the two-column grid.
     */
    protected static final int DEFAULT_SPAN = 2;

    public SectionsPanel( ItemPanel parent, boolean editing, Menu contextMenu ) {
        // The panel's store goes to the base field model; editing is a base-class field, assigned
        // just below.
        super( parent.store, ActivityController.getInstance(), 
                FormContext.DESKTOP);
        this.parent = parent;
        this.editing = editing;
        this.contextMenu = contextMenu;
    }

    protected abstract Control createControl( ItemPair itemPair, Composite parent, Transaction transaction );

    public void populate( NavState newState, Transaction transaction ) {

        updateHighlight( newState );

        // Resolves the item's editor group in this transaction; its name selects the item type
        // whose desktop form descriptor drives the layout.
        NamedEditorGroup page = parent.store.resolve( transaction );
        ItemForm formDescriptor =
            ResourceLocator.locate( page.getName() ).getFormDescriptor( FormContext.DESKTOP );

        // Empty sections are removed in place before the count decides the layout. For example,
        // three sections of which two are empty leave a size of 1, so the flat grid is used even
        // with the tabbed preference on.
        List sections = collectEntries( formDescriptor, page );

        filterEmptyEntries( sections, transaction );

        tabbed = useTabs() && sections.size() > 1;

        if ( tabbed ) {
            // The panel holds only the tab folder, so a one-column grid is enough, and the folder
            // fills it in both directions.
            parent.setLayout( new GridLayout() );

            tabFolder = new TabFolder( parent, SWT.NONE );
            // On Cocoa and GTK the folder takes the palette background and passes it to its
            // children through INHERIT_DEFAULT.
            if ( Application.isCocoa || Application.isGtk ) {
                tabFolder.setBackground( ColorPalette.getBackgroundColor() );
                tabFolder.setBackgroundMode( SWT.INHERIT_DEFAULT );
            }

            GridData tabData = new GridData( SWT.FILL, SWT.FILL,
                true, true );
            tabFolder.setLayoutData( tabData );
            tabFolder.addSelectionListener( new TabSelectionHandler( this) );

            if ( Application.isCocoa || Application.isGtk ) {
                parent.setBackground( ColorPalette.getBackgroundColor() );
                parent.setBackgroundMode( SWT.INHERIT_DEFAULT );
            }
        } else {
            // Flat layout: labels and values sit side by side in two columns, 10 pixels apart.
            GridLayout layout = new GridLayout();
            layout.numColumns = 2;
            layout.horizontalSpacing = 10;
            parent.setLayout( layout );
            // Only read-only forms paint the palette background here; the background mode is set
            // either way.
            if (!editing) 
                parent.setBackground( ColorPalette.getBackgroundColor() );
            parent.setBackgroundMode( SWT.INHERIT_DEFAULT );
        }

        // Only index 0 is marked first. That decides where the panel-level focus target is stored
        // and that no spacer comes before the first header.
        for (int i = 0; i < sections.size(); i++) {
            addSection( (FieldGroup) sections.get( i ), i == 0,
                    formDescriptor, transaction );
        }
    }

    private boolean useTabs() {
        return PreferencesStore.getInstance().isTabbedLayout();
    }

    private void addSection( FieldGroup group,
            boolean first, ItemForm formDescriptor, Transaction transaction ) {

        if (tabbed) {
            TabItem tab = new TabItem( tabFolder, SWT.NONE );

            // The default section takes the form's own title and icon; other sections use their
            // header's title and icon.
            if (group.isDefaultSection()) {
                // use entry name
                tab.setText( formDescriptor.title );
                Image icon = ImageResources.getImage( formDescriptor.icon );
                if ( icon != null ) {
                    tab.setImage( icon );
                }
            } else {
                // use section name
                tab.setText( group.header.title );
                Image icon =
                    ImageResources.getImage( group.header.icon );
                if ( icon != null )
                    tab.setImage( icon );
            }

            // Each tab gets its own sheet with the same two-column grid as the flat layout.
            Composite tabSheet = new Composite( tabFolder, SWT.NONE );
            if (Application.isCocoa || Application.isGtk) {
                tabSheet.setBackground( ColorPalette.getBackgroundColor() );
                tabSheet.setBackgroundMode( SWT.INHERIT_DEFAULT );
            }
            tab.setControl( tabSheet );

            GridLayout tabLayout = new GridLayout();
            tabLayout.numColumns = 2;
            tabLayout.horizontalSpacing = 10;
            tabSheet.setLayout( tabLayout );

            Control firstField = createControls( group, tabSheet, transaction );

            // Stores the sheet's first field on the tab so the tab can be focused when it is
            // selected; a section with no items stores null.
            tab.setData( firstField );

        } else {

            boolean addHeader;

            if (editing) {
                // Edited forms head every non-default section; read-only ones only when the
                // section asks for a header.
                addHeader = !group.isDefaultSection();
            } else {
                addHeader = !group.isDefaultSection() && group.header.hasHeader;
            }

            // A spacer goes above a header only when an earlier section exists, so the first
            // header sits at the top.
            if (addHeader && !first)
                addSpacer( parent );
            if (addHeader)
                addHeader( group.header, parent );

            Control firstControl = createControls( group, parent, transaction );

            // Only the first section's first control is stored on the panel; later sections never
            // overwrite it.
            if (first) {
                parent.setData( firstControl );
            }
        }
    }

    /**
     * Requires populate to have run. In tabbed mode it reads the data of the currently selected
     * tab; otherwise it reads the panel's data.
     */
    final void setInitialFocus() {

        Control control;

        if (tabbed) {
            TabItem item = tabFolder.getItem(
                tabFolder.getSelectionIndex() );

            control = (Control) item.getData();

        } else {
            control = (Control) parent.getData();
        }

        // Null data, left by an empty section, means no control gets focus.
        if (control != null)
            control.setFocus();
    }

    /**
     * Calls the subclass's createControl for each item in order and returns the first control, or
     * null when the group has no items.
     */
    private Control createControls( FieldGroup group,
            Composite parent, Transaction transaction ) {

        Control firstField = null;

        Iterator it = group.items.iterator();
        while (it.hasNext()) {
            ItemPair itemPair = (ItemPair) it.next();
            Control control = createControl(itemPair, parent, transaction);

            // remember it, so we can focus
            if (firstField == null) {
                firstField = control;
            }
            
            // Editors share the context menu; read-only values keep their own menus.
            if (editing && this.contextMenu != null) {
                control.setMenu( this.contextMenu );
                control.addMenuDetectListener( new ControlMenuDetectHandler( this ) );
            }
        }

        return firstField;
    }

    /**
     * Adds a title label carrying the section icon, then a horizontal separator; both span the two
     * columns.
     */
    private void addHeader( SectionField section,
            Composite parent ) {

        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.horizontalAlignment = GridData.FILL;
        gridData.horizontalSpan = DEFAULT_SPAN;

        CLabel sectionLabel = new CLabel( parent, SWT.NONE );
        sectionLabel.setText( section.title );
        sectionLabel.setLayoutData( gridData );

        // Read-only forms colour the header with the scheme's text colour; edited forms keep the
        // default.
        if (!editing) {
            sectionLabel.setForeground( ColorScheme.getTextColor() );
        }

        Image sectionIcon =
            ImageResources.getImage( section.icon );
        if (sectionIcon != null) {
            sectionLabel.setImage( sectionIcon );
        }
 
        Label separator = new Label( parent, SWT.HORIZONTAL | SWT.SEPARATOR );
        separator.setLayoutData( new GridData( SWT.FILL, SWT.BEGINNING, true, false, DEFAULT_SPAN, 1 ) );
    }

    /**
     * An empty label that spans both columns with a 10-pixel height hint.
     */
    private void addSpacer( Composite parent ) {

        Label spacer = new Label( parent, SWT.NONE );
        GridData gridData = new GridData( SWT.FILL, SWT.BEGINNING, true, false, DEFAULT_SPAN, 1 );
        gridData.heightHint = 10;
        spacer.setLayoutData( gridData );
    }
    
    public void activate() {
        setInitialFocus();
    }

    /**
     * Builds a bordered, vertically scrolling styled text with 3-pixel side margins and the
     * application font and colours; the caller sets its layout and content.
     */
    protected StyledText createNotesText(Composite parent) {
        StyledText notesText = new StyledText( parent, SWT.BORDER 
                                    | SWT.V_SCROLL );

        notesText.setRightMargin( 3 );
        notesText.setLeftMargin( 3 );

        notesText.setFont( FontManager.getFont() );
        notesText.setBackground( ColorPalette.getBackgroundColor() );
        notesText.setForeground( ColorScheme.getTextColor() );

        return notesText;
    }
}
