/*
 * Plugin activator and workbench listener that keeps one static instance and owns the image, font
 * and color registries the UI reads through getImage, getColor and getFont. start builds the
 * registries and loads a fixed set of icons before any getter can run, and stop disposes the
 * images. During workbench shutdown, preShutdown closes the main perspective.
 */
package coined;

import coined.ui.TrackPerspectiveChanges;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The COINED plugin is the entry point for the whole coined application.
 * When the application is started, the plugin is loaded by the eclipse framework.
 * The standard eclipse registries for images, fonts and colors are provided by
 * this application entry point.
 * 
 *
 */
public class COINEDPlugin extends AbstractUIPlugin implements
		IWorkbenchListener {

	// The shared instance.
	private static COINEDPlugin plugin;

	/**
	 * The framework creates the activator, and this assignment is what lets getDefault return it.
	 */
	public COINEDPlugin() {
		plugin = this;
	}

	Logger logger = Logger.getLogger(COINEDPlugin.class);

	/**
	 * This method is called upon plug-in activation
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		// The superclass start must run before getWorkbench is used below.
		super.start(context);
		// Reads log4j settings from a file name relative to the process's working directory.
		PropertyConfigurator.configure("my.log4j.properties");
		System.out.println("COINED Plugin started");
		logger.debug("COINED Plugin started");
		// The registries only exist after this point, so calling getImage, getColor or getFont
		// before start fails on a null field.
		imageRegistry = new ImageRegistry();
		fontRegistry = new FontRegistry();
		colorRegistry = new ColorRegistry();
		registerImages();
		
		getWorkbench().addWorkbenchListener(this);
		new TrackPerspectiveChanges();

	}

	/**
	 * ImageRegistry.put rejects a key that is already present, so this runs once per start.
	 * createImage(true) gives a placeholder image when a file cannot be loaded.
	 */
	private void registerImages() {
		imageRegistry.put(COINEDImages.FORWARD_GIF, getIconDescriptor(COINEDImages.FORWARD_GIF)
				.createImage(true));
		imageRegistry.put(COINEDImages.FORWARD_90_GIF, getIconDescriptor(COINEDImages.FORWARD_90_GIF)
				.createImage(true));
		imageRegistry.put(COINEDImages.FORWARD_180_GIF, getIconDescriptor(COINEDImages.FORWARD_180_GIF)
				.createImage(true));
		imageRegistry.put(COINEDImages.FORWARD_270_GIF, getIconDescriptor(COINEDImages.FORWARD_270_GIF)
				.createImage(true));
		
		imageRegistry.put(COINEDImages.RESPONSE_GIF, getIconDescriptor(COINEDImages.RESPONSE_GIF)
				.createImage(true));
		imageRegistry.put(COINEDImages.RESPONSE_90_GIF, getIconDescriptor(COINEDImages.RESPONSE_90_GIF)
				.createImage(true));
		imageRegistry.put(COINEDImages.RESPONSE_180_GIF, getIconDescriptor(COINEDImages.RESPONSE_180_GIF)
				.createImage(true));
		imageRegistry.put(COINEDImages.RESPONSE_270_GIF, getIconDescriptor(COINEDImages.RESPONSE_270_GIF)
				.createImage(true));
		
		imageRegistry.put(COINEDImages.STARORANGE20, getIconDescriptor(COINEDImages.STARORANGE20)
				.createImage(true));

		imageRegistry.put(COINEDImages.SPACER_20, getIconDescriptor(COINEDImages.SPACER_20)
				.createImage(true));
		
		
		
		imageRegistry.put(COINEDImages.FIELD_PRIV, getIconDescriptor(COINEDImages.FIELD_PRIV)
				.createImage(true));
		
		imageRegistry.put(COINEDImages.LOCAL, getIconDescriptor(COINEDImages.LOCAL)
				.createImage(true));
		imageRegistry.put(COINEDImages.PARAM, getIconDescriptor(COINEDImages.PARAM)
				.createImage(true));
		
		
		
		
		
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	@Override
	public void stop(BundleContext context) throws Exception {

		// disconnect the user
		ClientContext.getInstance().disconnect();

		// Disposes every image in the registry, including those added later by getImage.
		imageRegistry.dispose();

		System.out.println("COINED Plugin stopped");

		// Cleared before super.stop, so getDefault returns null once the plugin has stopped.
		plugin = null;
		super.stop(context);

	}

	/**
	 * Returns the shared instance.
	 */
	public static COINEDPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// The bundle id given here is the same value as ID. A null result is treated as a missing
		// image by getImage.
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				"coined.COINEDPlugin", path);
	}

	public static ImageDescriptor getIconDescriptor(String imgName) {
		// For example, "refresh.gif" becomes "icons/refresh.gif".
		return getImageDescriptor("icons/" + imgName);
	}

	private ImageRegistry imageRegistry;

	private FontRegistry fontRegistry;

	private ColorRegistry colorRegistry;

	public ImageRegistry getImageRegistry() {

		return imageRegistry;
	}

	/**
	 * A registered image is shared. Any other image is created on first request and stored in the
	 * registry, so registry disposal covers it.
	 */
	public synchronized Image getImage(String imgName) {
		Image img = imageRegistry.get(imgName);
		// The cached image is rebuilt when it is absent or has been disposed.
		if (img == null || img.isDisposed()) {
			ImageDescriptor imgDesc = getIconDescriptor(imgName);
			if (imgDesc == null)
				imgDesc = ImageDescriptor.getMissingImageDescriptor();
			img = imgDesc.createImage(true);
			// A disposed image still holds its key, and put refuses an existing key, so the old
			// entry is removed first.
			imageRegistry.remove(imgName);
			imageRegistry.put(imgName, img);
		}
		return img;
	}

	public static final String ID = "coined.COINEDPlugin";
	
	/**
	 * Defines colors lazily. Only ACTIVE, OBJECT_BG and ANONYMOUS_OBJECT_BG have values here; any
	 * other name gets whatever the registry already holds, which can be null.
	 */
	public Color getColor(String colName) {
		if (colorRegistry.get(colName) == null) {
			if (colName.equals(COINEDColors.ACTIVE))
				colorRegistry.put(colName, new RGB(255, 196, 0));
			if (colName.equals(COINEDColors.OBJECT_BG))
				colorRegistry.put(colName, new RGB(255, 255, 206));
			if (colName.equals(COINEDColors.ANONYMOUS_OBJECT_BG))
				colorRegistry.put(colName, new RGB(255, 206, 255));
		}
		return colorRegistry.get(colName);

	}

	/**
	 * Only OBJECT_TITLE gets a definition here (Arial, 10 point, bold). Passing bold as true asks
	 * the registry for its bold variant of that entry.
	 */
	public Font getFont(String fontName, boolean bold) {
		if (fontRegistry.get(fontName) == null) {
			if (fontName.equals(COINEDFonts.OBJECT_TITLE))
				fontRegistry.put(fontName, new FontData[] { new FontData(
						"Arial", 10, SWT.BOLD) });
		}
		return bold ? fontRegistry.getBold(fontName) : fontRegistry
				.get(fontName);

	}

	/**
	 * Intentionally empty; the listener interface requires this method.
	 */
	public void postShutdown(IWorkbench workbench) {

	}

	/**
	 * Closes the main perspective, saving its parts, and then always returns true, so this
	 * listener never cancels shutdown. It assumes an active workbench window exists.
	 */
	public boolean preShutdown(final IWorkbench workbench, boolean forced) {

		IWorkbenchPage workbenchPage = getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		IPerspectiveRegistry registry = getWorkbench().getPerspectiveRegistry();
		IPerspectiveDescriptor pd = registry
				.findPerspectiveWithId("coined.ui.MainPerspective");
		if (pd != null) {

			workbenchPage.closePerspective(pd, true, true);
			System.out.println("Closing perspective");
		} else {
			System.out.println("Couldn't get a reference to the perspective!");
		}
		return true;
	}
}
