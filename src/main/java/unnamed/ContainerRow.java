package unnamed;

import org.eclipse.swt.widgets.Composite;

/**
 * Field row with a container.
 */
class ContainerRow extends FieldRow {

    /** Container of this row. */
    Composite container;


}
