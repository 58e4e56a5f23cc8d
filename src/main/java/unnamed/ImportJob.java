/*
 * Runs an import in the background. When a template is given, a TemplateImportTask applies it to
 * the file first. An ImportTask then imports the same file with the shared context and error
 * handler. Both tasks use the same progress monitor, in that order.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

public class ImportJob extends ExtensionJob {

  private final Object fileName;
  private final ImportTemplate template;
  private final FormContext formContext;
  private final ImportContext context;

  public ImportJob( Object fileName, ImportContext context, ImportTemplate template, FormContext formContext, RequestCallback errorHandler ) {
    super( errorHandler );
    this.fileName = fileName;
    this.context = context;
    this.template = template;
    this.formContext = formContext;
  }

  @Override
  protected void doRun( IProgressMonitor monitor ) {
    // A null template skips only the template step; the plain import below runs either way.
    if ( template != null ) {
        new TemplateImportTask( fileName, template, formContext).run( monitor );
    }
    new ImportTask( context, fileName, errorHandler, ActivityController.getInstance() ).run( monitor );
      
  }

}
