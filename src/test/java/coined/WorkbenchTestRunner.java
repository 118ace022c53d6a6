package coined;

import java.io.FileOutputStream;
import java.io.PrintStream;

import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;

/**
 * Runs the job tests (JobTests) inside the running workbench when the system property
 * coined.jobtests names a report file; then closes the workbench. Registered by the test
 * fragment's fragment.xml; workbench/jobtests.sh starts it (JOBTEST=class name runs one class).
 */
public class WorkbenchTestRunner implements IStartup {

	public void earlyStartup() {
		String report = System.getProperty("coined.jobtests");
		if (report == null)
			return;
		// room for every view: the screen of workbench/jobtests.sh, with no window manager to size it
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0]
				.getShell().setBounds(0, 0, 1600, 1000));
		try (PrintStream out = new PrintStream(new FileOutputStream(report))) {
			JUnitCore junit = new JUnitCore();
			junit.addListener(new TextListener(out));
			junit.addListener(new TextListener(System.out));
			String only = System.getProperty("coined.jobtest");
			junit.run(only == null ? JobTests.class : Class.forName(only));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
	}
}
