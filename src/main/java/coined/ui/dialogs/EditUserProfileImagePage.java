/*
 * Lets the user pick an image file, previews it on a fixed-size canvas, and returns the result as
 * bytes. An existing image passed in as bytes is decoded in the constructor and drawn once
 * createControl builds the canvas. Selecting or removing an image sets a dirty flag.
 * getImageAsByteArray uses that flag to choose between the original buffer, a 40 by 40 rescale of
 * the selected file, or null when no image is set.
 */
package coined.ui.dialogs;

import coined.utils.ImageUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page for Adding or editing the user profile image
 * 
 */

public class EditUserProfileImagePage extends WizardPage
{   
    private Canvas canvas;
    /**
     * This image holds native resources, so it is disposed whenever it is replaced or removed, and
     * when the page is disposed.
     */
    private Image image =null;
    /**
     * The original encoded bytes, returned unchanged for as long as the page is not dirty.
     */
    private byte[] buffer;
    /**
     * The first decoded frame; null means there is currently no image.
     */
    private ImageData imageData = null;
    private ImageLoader loader;
    private ImageData[] imageDataArray;
    /**
     * Set to true by select and remove; nothing in this page resets it to false.
     */
    private boolean dirty = false;
    /**
     * Path of the last successfully loaded file, which is the source for the rescaled bytes.
     */
    private String fileName;
    
        
    // Size of the canvas in pixels
    private static final int CANVAS_WIDTH = 140;
    /**
     * Fixed canvas size of 140 by 160 pixels, also used to centre small images.
     */
    private static final int CANVAS_HEIGHT = 160;
    
    /**
     * @param pageName
     */
    protected EditUserProfileImagePage(String pageName, byte[] buffer) {
        super(pageName);
        setTitle("Select Image");
        setDescription("Select or Change Image");
        loader = new ImageLoader(); // The image loader is used for loading images from file
        this.buffer = buffer;
        
        // Decoding happens before any controls exist, so createControl can show the existing image
        // straight away.
        initImageData(buffer);
    }
    
    private void initImageData(byte[] buffer) {
        // With no buffer, imageData stays null and the canvas starts empty.
        if (buffer == null) 
            return;
        ByteArrayInputStream is = new ByteArrayInputStream(buffer);
        // Create an image data array using the image loader
        try {
            // Only the first frame of a multi-frame file is kept. If decoding fails, the error is
            // logged and imageData stays null.
            imageDataArray = loader.load(is);
            if (imageDataArray.length > 0)
                imageData = imageDataArray[0];
        } catch (SWTException e) {
            System.out.println("Exception whilst loading image " + e.getMessage());
        } catch (SWTError e) {
            System.out.println("Error whilst loading image " + e.getMessage());
        }
    }
    
    public void createControl(Composite parent) {
     
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());

        GridData data = new GridData(SWT.FILL, 1, true, true);
        composite.setLayoutData(data);
        
        // Add a spacer label
        Label label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData());
        
        canvas = new Canvas(composite, SWT.BORDER);
        canvas.setBackground(composite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
       
        data = new GridData();
       
        data.horizontalAlignment = GridData.CENTER;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = GridData.CENTER;
        data.heightHint = CANVAS_HEIGHT;
        data.widthHint = CANVAS_WIDTH;
        canvas.setLayoutData(data);
      
        canvas.addPaintListener(new PaintListener() {
          public void paintControl(PaintEvent e) {

             // With no image, the canvas shows only its white background.
             if (image != null) {
                int imageHeight = image.getImageData().height;
                int imageWidth = image.getImageData().width;
                int x = 0;
                int y = 0;
                // Centre the image in the canvas
                if (imageHeight < CANVAS_HEIGHT && imageWidth < CANVAS_WIDTH) {
                   x = (CANVAS_WIDTH - imageWidth) / 2;
                   y = (CANVAS_HEIGHT - imageHeight)/2;
                }
                e.gc.drawImage(image, x, y);
             }
          }
       });

        // Display the existing image if there is one
        if (imageData != null) {
           try {
             // If creating the image fails, the failure is logged and image stays null, so the
             // canvas stays blank.
             image = new Image(composite.getDisplay(), imageData);
             canvas.redraw();
          
          } catch (SWTException e1) {
              System.out.println("Exception trying to create a new image");
          }
        }
        
        // Add some space between the image and the buttons
        label = new Label(composite, SWT.NONE);
        label.setLayoutData(new GridData());
        
        Button selectButton = new Button(composite, SWT.PUSH);
        selectButton.setText("Select...");
        
        data = new GridData();
        data.horizontalAlignment = GridData.CENTER;
        data.widthHint = 100;
        selectButton.setLayoutData(data);
        
        selectButton.addSelectionListener(new SelectionAdapter() {
             public void widgetSelected(SelectionEvent e) {
                getImageFromFile();
             }
         });
        
        // Remove Button
        Button removeButton = new Button(composite, SWT.PUSH);
        removeButton.setText("Remove");
       
        data = new GridData();
        data.horizontalAlignment = GridData.CENTER;
        data.widthHint = 100;
        removeButton.setLayoutData(data);
        
        removeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The image is disposed before its reference is dropped, so its native resources
                // are released.
                if (image != null)
                    image.dispose();
                image = null;
                imageData = null;
                // Marking the page dirty while imageData is null makes getImageAsByteArray return
                // null instead of the original buffer.
                setDirty(true);
                canvas.redraw();                
            }
        });
        
        setControl(composite);
    }
    // Allow the user to select any of the image types supported by SWT.
    private void getImageFromFile() {
        FileDialog fileChooser=new FileDialog(getShell(),SWT.OPEN);
        // Set a filter just to show image files
        fileChooser.setFilterExtensions(new String[]{"*.gif; *.jpg; *.png; *.bmp","*.gif","*.jpg","*.png"});
        String selected=fileChooser.open();
        // The dialog returns null when the user cancels, and nothing changes.
        if (selected == null)
            return;
        File f=new File(selected);
        // 60*1024 = 61440 bytes; this size check only logs a message and does not stop the load.
        if (f.length() > 60 * 1024)
            System.out.println("Image is too big " + f.length());
        else
            System.out.println("Image size is " + f.length() + " bytes");
        // The image data array is set when the image loader is used to load the image from the file
        try {
            // fileName, dirty and the preview change only when at least one frame decodes; a
            // failed load keeps the previous image.
            imageDataArray = loader.load(selected);
            if (imageDataArray.length > 0) {
                imageData = imageDataArray[0];
                fileName = selected;
                setDirty(true);
                displayImage(imageData);
            }
       
        }catch(SWTException e) {
            System.out.println("Exception loading the ImageData from file: " + selected);
            System.out.println(e.getMessage());
        } catch (SWTError e) {
            System.out.println("Error loading the ImageData from file: " + selected);
            System.out.println(e.getMessage());
        }
    }
    
    private void displayImage(ImageData data) {
        if (image != null)
            image.dispose();
    	try {
            image = new Image(getControl().getDisplay(), data) ;
            canvas.redraw();
        } catch (SWTException e) {	
            System.out.println("Error creating an image");
            System.out.println(e.getMessage());
            // Clearing the reference leaves the paint listener with nothing to draw.
            image = null;
            return;
        }
    }
    
    public byte[] getImageAsByteArray() {
      if (imageData == null)
    	  return null;
      if (!isDirty()) {
    	  return buffer;
      } else {
    	  // Rescales from the selected file's path rather than from imageData, producing a 40 by
    	  // 40 image.
    	  return ImageUtils.getScaledImgAsByteArray(fileName, 40, 40);
      }
    }
    
    public boolean isDirty() {
    	return dirty;
    }
    
    public void setDirty(boolean dirty) {
    	this.dirty = dirty;
    }
    
    public String getFileName() {
    	return fileName;
    }
    
    public void setFileName(String fileName) {
    	this.fileName = fileName;
    }

    @Override
    public void dispose() {
    	// Releases the preview image's native resources before the page's own disposal.
    	if (image !=null) {
            image.dispose();
            image=null; // enable GC
    	}
        super.dispose();
    }
}
