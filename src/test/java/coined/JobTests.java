package coined;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * The job tests, run inside the workbench by WorkbenchTestRunner.
 */
@RunWith(Suite.class)
@SuiteClasses({ StartJobTest.class, coined.ui.dialogs.AccountJobTest.class, coined.actions.LoginJobTest.class,
		coined.actions.ProjectJobTest.class, coined.actions.LogoutJobTest.class,
		coined.ui.views.buddylist.BuddyJobTest.class, coined.ui.views.buddylist.ProfileJobTest.class,
		coined.ui.views.classview.ClassJobTest.class,
		coined.ui.views.classview.FieldMethodJobTest.class,
		coined.ui.views.objectview.ObjectJobTest.class,
		coined.ui.views.objectview.FieldValueJobTest.class,
		coined.ui.views.msgprocessing.MessageJobTest.class,
		coined.ui.views.history.HistoryJobTest.class,
		coined.ui.views.diagram.DiagramJobTest.class, coined.ui.views.ChatJobTest.class, coined.codegen.CodeGenJobTest.class })
public class JobTests {
}
