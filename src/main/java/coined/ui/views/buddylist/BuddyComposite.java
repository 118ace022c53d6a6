/*
 * Shows one buddy as a small SWT row: a 40x40 picture canvas, a 15x15 status icon canvas and a
 * name line, laid out in a two-column grid. The public setters can be called from any thread,
 * because they hand their work to the display's UI thread through asyncExec and only then change
 * the shared fields. Each paint listener builds its Image lazily from cached ImageData the first
 * time it paints. The reset helpers dispose that Image and null it, so the next redraw rebuilds it
 * from the current data. The images are also disposed when their canvas is disposed.
 */
package coined.ui.views.buddylist;

import coined.COINEDPlugin;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class BuddyComposite extends Composite
{
  /**
   * Both fonts are static and created on the default display, so every BuddyComposite shares the
   * same two Font objects.
   */
  private static final Font DEFAULT_FONT = new Font(Display.getDefault(),"Tahoma",8,SWT.NORMAL);
  private static final Font BOLD_FONT = new Font(Display.getDefault(),"Tahoma",8,SWT.BOLD);
  
  private StyledText nameText = null;
  private Canvas imageCanvas = null;
  private Canvas statusCanvas = null;
  private ImageData imageData = null;
  private Image image = null;
  private Image statusImage = null;
  private ImageData imageDataRed =null;
  private ImageData imageDataYellow =null;
  private ImageData imageDataGreen =null;
  
  public static final int STATUS_OFFLINE = 1;
  public static final int STATUS_ONLINE = 2;
  public static final int STATUS_INSIDEGROUP = 3;
  
  /**
   * Read by the status paint listener and written only inside the asyncExec runnables, so reads
   * and writes happen on the UI thread.
   */
  private int onlineStatus = BuddyComposite.STATUS_OFFLINE;
  
  /**
   * Copied onto the picture canvas when it is created and again on mouse enter, so a later
   * setToolTipText call takes effect the next time the pointer enters.
   */
  private String toolTipText = "Double Click to change image.";
  /**
   * Also used as the centring box in the picture paint listener, which assumes the canvas really
   * gets this size.
   */
  public static final int THUMB_HEIGHT = 40; 
  public static final int THUMB_WIDTH = 40;
  
  private MenuItem itemShowProfil = null;
  
  private Menu contextMenu = null;
  
  public BuddyComposite(Composite parent, int style)
  {
    super(parent, style);
    initialize();
  }

  /**
   * GridLayout places children in creation order, so creating the picture first, then the status
   * canvas, then the name text decides which cells each one takes. The status icon data and the
   * picture data are both loaded here in the constructor, before the first paint can need them.
   */
  private void initialize()
  {
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    gridLayout.verticalSpacing = 0;
    gridLayout.marginWidth = 2;
    gridLayout.marginHeight = 2;
    this.setLayout(gridLayout);
    this.setBackground(Display.getCurrent().getSystemColor(
        SWT.COLOR_WHITE));
    this.setSize(new Point(335, 76));
    createImage();
    this.createStatusImages();
    this.createStatus();
    this.createNameText();
    createDataImage();
  }

  public void setToolTipText(String toolTipText)
  {
    this.toolTipText = toolTipText;
  }
  
  /**
   * Loads the three status icons from the plugin bundle root. An exception leaves the remaining
   * fields null.
   */
  private void createStatusImages(){
    URL path;
    try
    {
      path = COINEDPlugin.getDefault().getBundle().getEntry("/");
      URL urlRed = new URL(path, String.format("icons/%s", "red.png"));
      imageDataRed = ImageDescriptor.createFromURL(urlRed).getImageData();
      
      URL urlYellow = new URL(path, String.format("icons/%s", "yellow.png"));
      imageDataYellow = ImageDescriptor.createFromURL(urlYellow).getImageData();
      
      URL urlGreen = new URL(path, String.format("icons/%s", "green.png"));
      imageDataGreen = ImageDescriptor.createFromURL(urlGreen).getImageData();
    } catch (MalformedURLException e)
    {
    }
    
  }
  private void createStatus()
  {
    GridData gridData1 = new GridData();
    gridData1.widthHint = 15;
    gridData1.heightHint = 15;
    gridData1.verticalAlignment = GridData.END;
    gridData1.horizontalAlignment = GridData.BEGINNING;
    statusCanvas = new Canvas(this, SWT.NONE);
    statusCanvas.setLayoutData(gridData1);
    
    statusCanvas.addPaintListener(new PaintListener()
    {
      @Override
      public void paintControl(PaintEvent e)
      {
       
        // The status Image is built once and reused until resetStatusImage nulls it after a status
        // change.
        if(statusImage==null){
          ImageData tmpImageData=getStatusImageData(onlineStatus);
          statusImage = new Image(BuddyComposite.this.getDisplay(), tmpImageData);
        }
        int width = statusImage.getBounds().width;
        int height = statusImage.getBounds().height;
        // Centres the icon in the 15x15 cell; a 12x12 icon, for example, is drawn at (1,1).
        e.gc.drawImage(statusImage,(15-width)/2,(15-height)/2);
      }
      // Any status value other than the three constants gets the same icon as STATUS_OFFLINE.
      private ImageData getStatusImageData(int onlineStatus){
        switch (onlineStatus) {
        case STATUS_OFFLINE:
          return imageDataRed;
        case STATUS_ONLINE:
          return imageDataYellow;
        case STATUS_INSIDEGROUP:
          return imageDataGreen;
        default:
          return imageDataRed;
        }
      }
    });
    statusCanvas.addDisposeListener(new DisposeListener(){
      @Override
      public void widgetDisposed(DisposeEvent e)
      {
        if(statusImage!=null){
          statusImage.dispose();
        }
      }
    });
    statusCanvas.setBackground(this.getDisplay().getSystemColor(
        SWT.COLOR_WHITE));
    statusCanvas.layout();
  }
  /**
   * Like the icon mapping, unknown status values fall back to the offline text.
   */
  private String getStatusToolTipText(int onlineStatus)
  {
    switch (onlineStatus) {
    case STATUS_OFFLINE:
      return "Offline";
    case STATUS_ONLINE:
      return "Online";
    case STATUS_INSIDEGROUP:
      return "Inside Project";
      default:
        return "Offline";
    }
    
  }
  private void createNameText()
  {
    GridData gridData = new GridData();
    gridData.grabExcessHorizontalSpace = true;
    gridData.verticalAlignment = GridData.CENTER;
    gridData.grabExcessVerticalSpace = false;
    gridData.horizontalAlignment = GridData.FILL;
    // Spanning both columns puts the name on a row of its own, below the picture and status cells.
    gridData.horizontalSpan = 2; 
    
    nameText = new StyledText(this, SWT.NONE);
    nameText.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
    nameText.setLayoutData(gridData);
    nameText.setFont(DEFAULT_FONT);
    nameText.setText(getUserName());
    
  }
  
  private void createImage()
    {
      GridData gridData2 = new GridData();
      gridData2.horizontalAlignment = GridData.BEGINNING;
      gridData2.grabExcessHorizontalSpace = false;
      // Spanning three rows keeps the picture in the first column beside the rows that follow it.
      gridData2.verticalSpan = 3;
      gridData2.grabExcessVerticalSpace = false;
      gridData2.heightHint = THUMB_HEIGHT;
      gridData2.widthHint = THUMB_WIDTH;
      gridData2.verticalAlignment = GridData.BEGINNING;
      
      
      imageCanvas = new Canvas(this, SWT.NONE);
      imageCanvas.setLayoutData(gridData2);
      imageCanvas.addPaintListener(new PaintListener()
      {
        @Override
        public void paintControl(PaintEvent event)
        {
          // The scaled picture is cached in the image field. The unscaled temporary Image exists
          // only to feed scaledImage and is disposed right after.
          if (image == null)
          {
            Image tmpImage = null;
            tmpImage = new Image(BuddyComposite.this.getDisplay(), imageData);
            image = scaledImage(tmpImage);
            tmpImage.dispose();
          }
          
          int width = image.getBounds().width;
          int height = image.getBounds().height;
          // Centres the scaled picture in the 40x40 box; a picture scaled to 40x20 is drawn at
          // (0,10).
          event.gc.drawImage(image, (THUMB_WIDTH - width)/2, (THUMB_HEIGHT - height)/2);
          // Draws a one-pixel border in the foreground colour, which is set to dark gray below.
          event.gc.drawRectangle(0, 0, 39, 39);
          
        }
      });
      imageCanvas.addDisposeListener(new DisposeListener()
      {
        @Override
        public void widgetDisposed(DisposeEvent e)
        {
          if (image != null)
          {
            image.dispose();
          }
          
        }
      });
      imageCanvas.setToolTipText(toolTipText);
      imageCanvas.addMouseTrackListener(new MouseTrackListener()
      {
        @Override
        public void mouseEnter(MouseEvent e)
        {
          if(imageCanvas.getToolTipText()!=toolTipText){
            imageCanvas.setToolTipText(toolTipText);
          }
        }
        @Override
        public void mouseExit(MouseEvent e)
        {
          
        }
        @Override
        public void mouseHover(MouseEvent e)
        {
          
        }
        
      });
      // The context menu is attached to the picture canvas, so hookController can only be used
      // after this has run.
      createMenu(imageCanvas);
      imageCanvas.setForeground(this.getDisplay().getSystemColor(
          SWT.COLOR_DARK_GRAY));
      imageCanvas.setBackground(this.getDisplay().getSystemColor(35));
      imageCanvas.layout();
  }
  /**
   * Reads the bundled default picture into imageData, so the picture canvas has something to draw
   * before setImageStream is ever called.
   */
  private void createDataImage(){
    URL url = null;
    try
    {
      url = new URL(COINEDPlugin.getDefault().getBundle().getEntry("/"), "icons/user.jpg");
    } catch (MalformedURLException e)
    {
    } 
    
    ImageDescriptor imageDesc = ImageDescriptor.createFromURL(url);
    Image image = imageDesc.createImage();
    imageData = image.getImageData();
    image.dispose();
    
  }
  private void resetImage(){
    if(image!=null){
      image.dispose();
      image=null;
    }
  }
  private void resetStatusImage(){
    if(statusImage!=null){
      statusImage.dispose();
      statusImage=null;
    }
  }
  /**
   * Resets both the picture and the status Image, so both canvases rebuild on redraw; the tooltip
   * text follows the new status.
   */
  public void setOnlineStatus(final int status)
  {
    this.getDisplay().asyncExec(new Runnable(){
      @Override
      public void run()
      {
        onlineStatus = status;
        resetImage();
        resetStatusImage();
        statusCanvas.setToolTipText(getStatusToolTipText(onlineStatus));
        statusCanvas.redraw();
        imageCanvas.redraw();
      }
    });
  }
  
  /**
   * Switches only between STATUS_INSIDEGROUP and STATUS_ONLINE, so it can never set the offline
   * state. Only the status icon is rebuilt.
   */
  public void setInsideGroup(final boolean isInsideGroup)
  {
    this.getDisplay().asyncExec(new Runnable(){

      @Override
      public void run()
      {
        onlineStatus = isInsideGroup ? STATUS_INSIDEGROUP : STATUS_ONLINE;
        resetStatusImage();
        statusCanvas.redraw();
      }
    });
  }
  
  /**
   * Returns the StyledText's current content, which includes any name set by a setName runnable
   * that has already run.
   */
  public String getUserName()
  {
    return nameText.getText();
  }

  /**
   * The name and the font only change when the queued runnable runs, not when this method returns.
   */
  public void setName(final String name, final boolean isLoggedUser)
  {
    this.getDisplay().asyncExec(new Runnable()
    {
      @Override
      public void run()
      {
        nameText.setText(name);
        nameText.setFont(isLoggedUser?BOLD_FONT:DEFAULT_FONT);
      }
    });
  }

  /**
   * A null array is ignored and the current picture stays. Otherwise the bytes are decoded into
   * new ImageData, and the cached Image is dropped so the next paint scales the new picture.
   */
  public void setImageStream(final byte[] data)
  {
    this.getDisplay().asyncExec(new Runnable()
    {
      @Override
      public void run()
      {
        if (data == null)
        {
          return;
        }
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        imageData = new ImageData(is);
        resetImage();
        imageCanvas.redraw();
      }
    });
  }
  
  /**
   * Shrinks the picture to fit the canvas while keeping its aspect ratio, using the smaller of the
   * two ratios. It never enlarges a picture. For example, an 80x40 picture on a 40x40 canvas gives
   * ratios 0.5 and 1.0, so it becomes 40x20. A 30x30 picture stays 30x30 but still comes back as a
   * new Image.
   */
  private Image scaledImage(Image image){
      int canvasWidth = imageCanvas.getBounds().width;
      int canvasHeight = imageCanvas.getBounds().height;
      int width = image.getBounds().width;
      int height = image.getBounds().height;
      
      int newWidth = width;
      int newHeight = height;
      
      // A zero dimension would make the ratios divide by zero, so that image is returned as it is.
      if(width==0 || height==0){
        return image;
      }
      double scaledWidth = (double)canvasWidth/width;
      double scaledHeight = (double)canvasHeight/height;
      // Scaling happens only when the picture is larger than the canvas in at least one direction.
      if (canvasWidth < width || canvasHeight < height)
      {

        if(scaledWidth < scaledHeight){
          newWidth = (int)(width * scaledWidth);
          newHeight = (int)(height * scaledWidth);
        }else{
          newWidth = (int)(width * scaledHeight);
          newHeight = (int)(height * scaledHeight);
        }
      }
  
      return new Image(this.getDisplay(), image.getImageData().scaledTo(newWidth, newHeight));
    }

  /**
   * The controller listens both for selection of the profile item and for the context menu being
   * shown or hidden. If setItemShowProfil replaced the item, the listener goes on the replacement.
   */
  public void hookController(BuddyController controller)
  {
    itemShowProfil.addSelectionListener(controller);
    contextMenu.addMenuListener(controller);
    
  }
  public void hookControllerToImageCanvas(BuddyController controller)
  {
    imageCanvas.addMouseListener(controller);
  }
  
  /**
   * This overloads Control.setBackground with a boolean and, unlike its name, only recolours the
   * name text, later on the UI thread.
   */
  public void setBackground(final boolean isLoggedUser)
  {
    this.getDisplay().asyncExec(new Runnable(){
      @Override
      public void run()
      {
        int value = isLoggedUser ? 35 : SWT.COLOR_WHITE;
        Color color = Display.getCurrent().getSystemColor(value);
        nameText.setBackground(color);
      }
    });
  }
  private void createMenu(Composite parent)
  {
    // The menu has one cascade item with empty text. Its label and contents are left to whoever
    // handles it through hookController.
    contextMenu = new Menu(parent);
    parent.setMenu(contextMenu);
    itemShowProfil = new MenuItem(contextMenu, SWT.CASCADE);
    itemShowProfil.setText("");
  }
  public MenuItem getItemShowProfil()
  {
    return itemShowProfil;
  }
  public void setItemShowProfil(MenuItem itemShowProfil)
  {
    this.itemShowProfil = itemShowProfil;
  }
}
