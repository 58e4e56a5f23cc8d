package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * Runs an optional template import and then the main import task, both on the same progress
 * monitor.
 */
public class ImportJob extends ExtensionJob {

  private final Object moduleId;
  private final ImportTemplate template;
  private final FormContext formContext;
  private final ImportContext context;

  public ImportJob( Object moduleId, ImportContext context, ImportTemplate template, FormContext formContext, RequestCallback errorHandler ) {
    super( errorHandler );
    this.moduleId = moduleId;
    this.context = context;
    this.template = template;
    this.formContext = formContext;
  }

  @Override
  protected void doRun( IProgressMonitor monitor ) {
    // Without a template only the main import runs, and the template import always finishes first.
    if ( template != null ) {
        new TemplateImportTask( moduleId, template, formContext).run( monitor );
    }
    new ImportTask( context, moduleId, errorHandler, ActivityController.getInstance() ).run( monitor );
      
  }

}
