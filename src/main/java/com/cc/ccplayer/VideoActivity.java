/*
 * Plays a media file full-screen through either the platform MediaPlayer or a native engine from
 * the ccplayer library, chosen by bUseSystemAPI (false here, so the native path is used). The
 * native path keeps an integer handle, hav, that is nonzero while a stream is open and drives it
 * through AvControl, while playStatus holds the Java-side state that the media methods set
 * directly. Native notices come in through postEventFromNative, are queued on an EventHandler
 * bound to a looper, and are dispatched in handleMessage. A STOP notice runs doStopWork, which
 * either moves to the next stream index or replays last_file. onCreate must run before any
 * playback, and subViewInit must run after a content view is set.
 */
package com.cc.ccplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class VideoActivity extends Activity {
	private static final String TAG = "ccplayer";
	
	
	/**
	 * Command codes passed as cmd to AvControl; PLAY also resumes after PAUSE, and SEEK carries
	 * its target in param.
	 */
	public final int AV_IO_CTL_PLAY		  = 0x203;
    public final int AV_IO_CTL_STOP		  = 0x204;
    public final int AV_IO_CTL_PAUSE		= 0x205;
    public final int AV_IO_CTL_STEP		  = 0x206;
    public final int AV_IO_CTL_SEEK		  = 0x207;
    
    
    /**
     * Display modes sent to AvSetDispMode; VO_DISP_MODE_MAX is the point where videoDispMode wraps
     * back to 0.
     */
    public final int VO_DISP_SRC_ASPECT_RATIO	= 0;
	public final int VO_DISP_FULLSCREEN			= 1;
	public final int VO_DISP_SRC_RESOLUTION		= 2;
	public final int VO_DISP_MODE_MAX			= VO_DISP_SRC_RESOLUTION;/*max type*/
	public int dispMode = VO_DISP_SRC_ASPECT_RATIO;
    
    
  //use system media library API
	private boolean bUseSystemAPI = false;
    
	private boolean bPaused = true;
	
	/**
	 * CLOSED means no handle is open; STOP may still have a handle open, because mediaStop stops
	 * without closing.
	 */
	private final int PLAYER_STATUS_STOP = 1;
	private final int PLAYER_STATUS_PLAY = 2;
	private final int PLAYER_STATUS_PAUSE = 3;
	private final int PLAYER_STATUS_CLOSED = 4;
	private int playStatus = PLAYER_STATUS_CLOSED;
	
	/**
	 * Native handle returned by AvOpen, where 0 means nothing is open; handleMessage drops every
	 * notice while it is 0.
	 */
	private int hav = 0;
	private EventHandler mEventHandler = null;
	TextView mSubView = null;
	SeekBar mPlayProgress = null;
	TextView TextView_Duration = null;
	
	
	
	/**
	 * Stream-sequence mode: when set, a STOP notice opens index vstream_count + vstream_direction
	 * instead of replaying, and errors or failed opens finish the activity; vstream_count is sent
	 * to AvOpen as "index=N".
	 */
	protected boolean vstream_flag = false;
	protected int vstream_count = 0;
	protected int vstream_max = 0;
	protected int vstream_direction = 1;
	
	
	/**
	 * Path of the last successful mediaPlay, reused by mediaResume and by the STOP handling to
	 * reopen or replay.
	 */
	private String last_file = "";
    
    
    //system media player
  	public MediaPlayer mMediaPlayer = null;


	
	/* notifications posted by the native engine */
	private final int AV_NOTIFY_STOP					= 0x0;
    /**
     * These arrive as msg.what; TIME and SUBTITLE_STOP fall to the default case and are ignored,
     * while EOS and SET_SUBTITLE_CHARTYPE are only logged.
     */
    private final int AV_NOTIFY_TIME					= 0x1;    
    private final int AV_NOTIFY_EOS						= 0x2;
    private final int AV_NOTIFY_ERROR					= 0x3; 
    private final int AV_NOTIFY_SUBTITLE				= 0x4;
    private final int AV_NOTIFY_SET_SUBTITLE_CHARTYPE	= 0x6;
	private final int AV_NOTIFY_SUBTITLE_STOP			= 0x7;
	private final int AV_NOTIFY_LOAD					= 10;
    
    
    static {
        // Runs once when the class loads; the native methods below cannot link without it.
        System.loadLibrary("ccplayer");
    }
    
    
    public native int AvManagerInit();
    public native int AvManagerDone();
    public native int AvOpen(String path, String options);
	public native int AvControl(int h, int cmd, int param);
	public native int AvClose(int h);
	public native int AvSetupListener(Object videoactivity_ref);
	public native int AvGetDuration(int h);	
	public native int AvGetCurPosition(int h);
	public native int AvGetVideoWidth(int h);
	public native int AvGetVideoHeight(int h);	
	public native int AvSetDispMode(int h, int disp_mode);
	public native int AvVideoDispCtrl(int disp_enable);  /* 1 enable, 0 disable*/
	
	
	
  @Override  
  protected void onCreate(Bundle savedInstanceState) 
  {       
	// Window features must be requested before content is added, so both run before super.onCreate
	// and any setContentView.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	  
	super.onCreate(savedInstanceState);  
	
	
	// Only one backend is initialised; every media method branches on the same flag.
	if (bUseSystemAPI)
	{
		if (mMediaPlayer == null)
			mMediaPlayer = new MediaPlayer();		
	}
	else
	{
		AvManagerInit();
	}
	
	playStatus = PLAYER_STATUS_STOP;
	
	//// Init Event Handler and attach to the Looper (thread)
	Looper looper; 
	// Uses the creating thread's looper and falls back to the main one; with neither, sendMessage
	// and postEventFromNative drop events.
	if ((looper = Looper.myLooper()) != null)  // looper of this thread
	{
	    mEventHandler = new EventHandler(this, looper);
	}	
	else if ((looper = Looper.getMainLooper()) != null)  //default looper
	{
		mEventHandler = new EventHandler(this, looper);
	}
	else 
	{
		mEventHandler = null;
	}
	
	vstream_count = 0;
  }/*onCreate*/
  
  
  /**
   * Posts a bare what code through the same handler as native notices, so it is dropped while hav
   * is 0.
   */
  public void sendMessage(int msg)
  {	
	  if (mEventHandler != null) {
		  mEventHandler.sendEmptyMessage(msg);
      } 
	  
  }/*sendMessage*/
  
  
  
  /**
   * findViewById needs a content view already set; otherwise all three fields stay null, and
   * mediaStop and doStopWork dereference mPlayProgress without checking.
   */
  public void subViewInit()
  {
	  /* subtitle view*/
      mSubView = (TextView)this.findViewById(R.id.TextView_Sub);
      if (mSubView != null)
      	mSubView.setText(" ");
      else
      	Log.e(TAG, "subViewInit mSubView == null");
      
      mPlayProgress = (SeekBar)this.findViewById(R.id.SeekBar_Time);
      if (mPlayProgress == null)
      	Log.e(TAG, "Play Progress == null");
      
      TextView_Duration = (TextView)this.findViewById(R.id.TextView_Duration);      
    }/*subViewInit*/
  
  
  
  /**
   * Milliseconds to hh:mm:ss, e.g. 3725000 gives 3725 s, sec 5, 62 min left, min 2, hour 1, so
   * "01:02:05".
   */
  protected String timeToString(int time)
  {
  	time = time / 1000;
  	int hour, min, sec;
  	sec = time%60;
  	time = time / 60;
  	min = time%60;
  	hour = time / 60;
  	return String.format("%02d:%02d:%02d", hour, min, sec);
  }
    
    
    /**
     * On the native path this reads only playStatus and never asks the engine.
     */
    public boolean isPlaying()
    {
    	if (bUseSystemAPI)
    	{
	    	return (mMediaPlayer != null ? 
	    			(mMediaPlayer.isPlaying()) : false);
    	}
    	else
    	{
    		return (playStatus == PLAYER_STATUS_PLAY);
    	}	
    }
    
    
    
    public boolean isPaused()
    {
    	return (playStatus == PLAYER_STATUS_PAUSE);
    }
  
  
    
  /**
   * Returns 0 or -1 and leaves the PLAY state to mediaPlay. On the system path, prepare runs
   * synchronously, and an IOException returns -1.
   */
  public int playMedia(String path)
  {
	  if (bUseSystemAPI)
	  {
		if (mMediaPlayer == null)
		{
			return -1;
		}
		
		int rc = -1;
		
		try
		{
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		}
	    catch (IOException e) 
	    {
		  return rc;
	  	}
	  }
	  else/*use own AV engine*/
	  {
		  // Stops and closes any open handle first, so only one native stream is live at a time.
		  if (hav != 0)
		  {
			  AvControl(hav, AV_IO_CTL_STOP, 0);
			  AvClose(hav);
			  hav = 0;
			  playStatus = PLAYER_STATUS_CLOSED;
		  }
		  
		  Log.d("vrix", "avOpen ----->" + " " + path);
		  
		  // The option string tells the engine which stream index to open.
		  hav = AvOpen(path, "index=" + Integer.toString(vstream_count));
		  if (hav == 0)
		  {
			  return -1;
		  }
		  
		  // Registers a new weak reference on each open, so the native side never holds the
		  // activity strongly; postEventFromNative unwraps it.
		  AvSetupListener(new WeakReference<VideoActivity>(this));
		  AvControl(hav, AV_IO_CTL_PLAY, 0);
	  }
	  
	  return 0;
  }/*playMedia*/
    
  

  /**
   * Maps any nonzero result from playMedia to -1, and on success sets PLAY and records the path
   * for later replay.
   */
  public int mediaPlay(String path)
  {
	 if (mSubView != null)
 		mSubView.setText(" ");
	   
	 int ret = playMedia(path);
	 if (ret == 0)
	 {
	  	playStatus = PLAYER_STATUS_PLAY;  //not wait notify to change
	  	last_file = path;
	  	// A STOP notice still queued came from stopping the handle closed before this open. Left
	  	// there, it would find PLAY and replay the file again and again.
	  	if (mEventHandler != null)
	  		mEventHandler.removeMessages(AV_NOTIFY_STOP);
	 }
	 else
	 {
	    ret = -1;
	 }
	  
	 return ret;
  }/*mediaPlay*/
  
  

  /**
   * On the native path, PAUSE resumes with PLAY, while STOP or CLOSED reopens last_file from the
   * start through mediaPlay. Returns -1 when already playing or when nothing was played before.
   */
  public int mediaResume()
  {
    if (bUseSystemAPI)
    {
		if (mMediaPlayer != null)
	    {
			if (!mMediaPlayer.isPlaying())
			{
				mMediaPlayer.start();
				return 0;
			}
		}
    }
  	else
  	{
  		if (playStatus == PLAYER_STATUS_PAUSE)
  		{
  			AvControl(hav, AV_IO_CTL_PLAY, 0);
  			playStatus = PLAYER_STATUS_PLAY; 
  			return 0;
  		}
  		else if ((playStatus == PLAYER_STATUS_STOP) || (playStatus == PLAYER_STATUS_CLOSED))
  		{
  			if (last_file != "")
  			{
  				return mediaPlay(last_file);
  			}	
  		}  		
  	}
    
    
    return -1;
  }/*mediaResume*/


 


  /**
   * Pauses only from PLAY with an open handle; in any other state it returns -1 and changes
   * nothing.
   */
  public int mediaPause()
  { 
	 if (bUseSystemAPI)
	 {
	    if (mMediaPlayer != null)
	    {
	  	  if (mMediaPlayer.isPlaying())
	  	  {
	  		  mMediaPlayer.pause();
	  		  return 0;
	  	  }
	  	   
	    }
	 }
	 else
	 {
		if (hav != 0)
		{
			if (playStatus == PLAYER_STATUS_PLAY)
			{
				AvControl(hav, AV_IO_CTL_PAUSE, 0);
				playStatus = PLAYER_STATUS_PAUSE; 
				return 0;
			}
		}				
	 }
	  
	 return -1;  
  }/*mediaPause*/




  
  /**
   * The target is cast to int, so on the system path a seek is ignored unless the player is
   * playing. Returns mediaCurrentPos read right after the request.
   */
  public long mediaSeek(long whereto)
  {
    if (bUseSystemAPI)
    {
	  if (isPlaying())
      {
		mMediaPlayer.seekTo((int) whereto);
	  }
    }
    else
    {
    	if (hav != 0)
    	{
    		Log.d("videoplayer", "seek: " + whereto);
    		
	    	AvControl(hav, AV_IO_CTL_SEEK, (int)whereto);
    	}	    	
    }	  
    
    return mediaCurrentPos();
  }/*mediaSeek*/
  
  
  
  public boolean isStoped()
  {
  	return (playStatus == PLAYER_STATUS_STOP);
  }
  
  
  
  public boolean isClosed()
  {
  	return (playStatus == PLAYER_STATUS_CLOSED);
  }
  
  
  
  /**
   * Closes the native handle without sending STOP first and turns the video display off; the
   * system player is left alone.
   */
  public void mediaClose()
  {
	  if (hav != 0)
	  {
		  AvClose(hav);
		  hav = 0;
		  videoDispEnable(0);
		  playStatus = PLAYER_STATUS_CLOSED;  
	  }
	  
	  if (mSubView != null)
		mSubView.setText(" ");
  }/*mediaClose*/
  


  /**
   * Sets STOP before sending the command, so a STOP notice arriving afterwards takes the early
   * return in doStopWork. The native handle stays open, and a later mediaResume reopens last_file
   * through mediaPlay, which closes it.
   */
  public int mediaStop()
  {
	if (bUseSystemAPI)
	{
	    if (isPlaying())
		{
	    	mMediaPlayer.stop();
		}
	    playStatus = PLAYER_STATUS_STOP;
	}
	else
	{		
		playStatus = PLAYER_STATUS_STOP;
		if (hav != 0)
		{
			AvControl(hav, AV_IO_CTL_STOP, 0);
		}
		videoDispEnable(0);
	}
	
	mPlayProgress.setSecondaryProgress(0);
	mPlayProgress.setProgress(0);
	
	if (mSubView != null)
		mSubView.setText(" ");
	
	return 0;
  }/*mediaStop*/
  
  

  protected String mediaDurationString()
  {
	  return timeToString(mediaDuration());
  }
  
  
  
  /**
   * Milliseconds; returns 0 when nothing is open, and doStopWork and the LOAD handling also treat
   * 0 as an unknown duration.
   */
  public int mediaDuration()
  { 
	 if (bUseSystemAPI)
	 {
	    if (mMediaPlayer != null)
	    {
            return mMediaPlayer.getDuration();
	    }
	    
	 }
	 else
	 {
	 	if (hav != 0)
	 	{
	 		return AvGetDuration(hav); 
	 	}	 		
	 }
	 
	 return 0;
  }/*mediaDuration*/
  
  
  
  protected String mediaCurrentPosString()
  {
	  return timeToString(mediaCurrentPos());
  }
  
  

  /**
   * Milliseconds, or 0 when no player or handle exists.
   */
  public int mediaCurrentPos()
  { 
	 if (bUseSystemAPI)
	 {
	    if (mMediaPlayer != null)
	    {
          return mMediaPlayer.getCurrentPosition();
	    }	     
	 }
	 else
	 {
	 	if (hav != 0)
	 	{
	 		return AvGetCurPosition(hav); 
	 	}	 	
	 }
	 
	 return 0;
  }/*mediaCurrentPos*/
  

  
  public boolean isAudioFile(String path)
  {
	  /*check whether is audio format*/
	  return MusicFilter.isAudioFile(path);
  }/*isAudioFile*/
  

  /**
   * 1 enables and 0 disables native video output; this does nothing on the system path.
   */
  public int videoDispEnable(int disp)
  {
	  if (bUseSystemAPI)
	  {
		  return 0;  
	  }
	  else
	  {
		  return AvVideoDispCtrl(disp);
	  }
  }/*videoDispEnable*/  
  


  /**
   * Each call steps to the next mode, 0 to 1 to 2 and back to 0, but only while a handle is open.
   */
  public int videoDispMode()
  {
	  if (bUseSystemAPI)
	  {
		  return 0;  
	  }
	  else
	  { 
		  if (hav == 0) 
		  {
			  return 0;
		  } 
		  if (dispMode < VO_DISP_MODE_MAX)
		  {
			  dispMode ++;
		  }
		  else
		  {
			  dispMode = VO_DISP_SRC_ASPECT_RATIO;
		  }
		  
		  Log.d("vrix", "AvSetDispMode: " + dispMode);
		  return AvSetDispMode(hav, dispMode);
	  }
  }/*videoDispMode*/
  
  
  
  /**
   * Opens only when hav is 0, sets PLAY before starting, and finishes the activity if AvOpen
   * returns 0.
   */
  private void mediaOpen(String path)
  {
	  if (hav == 0)
	  {
		  hav = AvOpen(path, "index=" + Integer.toString(vstream_count));
		  
		  if (hav != 0)
		  {			  
			  playStatus = PLAYER_STATUS_PLAY;
			  AvSetupListener(new WeakReference<VideoActivity>(this));
			  AvControl(hav, AV_IO_CTL_PLAY, 0); 
		  }
		  else
			  finish();/*not a valid video*/ 		  
	  }
  }/*mediaOpen*/
  

  
  @Override
  protected void onStop()
  {    
    super.onStop();	  
  }
  

  @Override  
  protected void onDestroy ()
  {
    super.onDestroy();
      
	// Stops and releases the system player, or closes the native handle and then shuts the engine
	// manager down.
	if (bUseSystemAPI)
	{
		if (mMediaPlayer != null) 
		{
			mMediaPlayer.stop();
		  	mMediaPlayer.release();
		}		  
	}
	else
	{
		mediaClose();
		
		AvManagerDone();
	}	    
  }/*onDestroy*/
  
  
  
  //only stop the playback engine, do not close it
  public void doStopOnly()
  {
	  // Leaves playStatus unchanged, so a STOP notice handled afterwards still finds PLAY and goes
	  // on to the next stream or a replay.
	  if (hav != 0)
	  {
		  AvControl(hav, AV_IO_CTL_STOP, 0);
		  
	  }
  }/*doStopOnly*/
  
  
  
  
  // handles the AV_NOTIFY_STOP message
  public void doStopWork()
  {	
	  // A STOP notice after a stop or close requested from Java ends here; in sequence mode it
	  // also ends the activity.
	  if ((playStatus == PLAYER_STATUS_STOP)
			  || (playStatus == PLAYER_STATUS_CLOSED))
	  {
		  if (vstream_flag)
		  {
			  Log.d("vrix", "finish!");
			  finish();
		  }
		  
		  return; // repeat call , when stop the player!!!!
	  }
	  
	  
	  // Closes the current stream and advances the index; for example, count 3 with direction -1
	  // gives 2, then direction returns to 1.
	  if (vstream_flag)
	  {
		  //play next movie
		  if (hav != 0) 
		  {
			  AvClose(hav);
			  playStatus = PLAYER_STATUS_STOP;
			  hav = 0;
		  }
		  
		  mPlayProgress.setSecondaryProgress(0);
		  mPlayProgress.setProgress(0);
		  
		  vstream_count += vstream_direction;
		  vstream_direction = 1;   // recover
		  
		  
	  }
	  else
	  {
	      // Replay path: mediaStop and mediaClose clear the handle, then mediaPlay reopens
	      // last_file, so the mediaOpen call below finds hav nonzero and does nothing.
	      if (hav != 0)
	      {	    	  		    	  
	    	  mediaStop();	    	  
	          mediaClose();
	    	  
	          hav = 0;
	      } 
	      
		  mediaPlay(last_file); 		  
	  
	  }
	  
	  
	  Log.i(TAG, "replay media file: " + last_file);
	  
	  // In sequence mode hav is 0 here, so this opens last_file at the new vstream_count.
	  mediaOpen(last_file);
	  
	  Log.i(TAG, "media file open ========================");
	  
	  
	  // A failed open leaves playStatus at STOP, which isPlaying reports as false, so the activity
	  // finishes.
	  if (vstream_flag)
	  {
		  if (!isPlaying())
		  {
			  //error occured, end svc
			  finish(); 
		  }
		  else
		  {
			  mPlayProgress.setProgress(0);
			  mPlayProgress.setSecondaryProgress(0);
			  
			  // The seekbar range is the duration in milliseconds; when that is 0 it starts at
			  // 5000, and LOAD notices extend it.
			  if (mediaDuration() == 0)
			  {
			      mPlayProgress.setMax(5000);   /*default range while the duration is unknown*/
			  }
			  else
			  {
			  	Log.d("vrix", "duration = " + Integer.toString(mediaDuration()));
				  
				  mPlayProgress.setMax(mediaDuration());
				  
				  
				  if (TextView_Duration != null)
					  TextView_Duration.setText(mediaDurationString());
						
			  }
			  
			  // Records the highest stream index that has opened successfully.
			  if (vstream_max < vstream_count)
				vstream_max = vstream_count;
		  }	
		 
	  }
  }/*doStopWork*/
  
  
  
  
  
  
  
  /**
   * Unwraps the weak reference and forwards what, arg1, arg2 and obj unchanged to the handler's
   * thread; it drops the event if the activity is gone or no handler exists.
   */
  private static void postEventFromNative(Object videoactivity_ref, int what, int arg1, int arg2, Object obj)
  { 
	VideoActivity va = (VideoActivity) ((WeakReference) videoactivity_ref).get();
    if (va == null)
	{
      return;
    }
    
    if (va.mEventHandler != null) 
    {
      Message m = va.mEventHandler.obtainMessage(what, arg1, arg2, obj);
      va.mEventHandler.sendMessage(m);
    }
    
  }/*postEventFromNative*/
  
  
  
  /**
   * Inner class, so besides mVideoActivity it reads and calls the outer activity's fields and
   * methods directly.
   */
  private class EventHandler extends Handler {
      private VideoActivity mVideoActivity;

      public EventHandler(VideoActivity va, Looper looper) {
          super(looper);
          mVideoActivity = va;
      }

      @Override
      public void handleMessage(Message msg)
      {
    	  // Drops notices that arrive after close, including a STOP notice queued by AvClose
    	  // paths.
    	  if (mVideoActivity.hav == 0)
    	  {
    		  Log.w(TAG, "VideoActivity went away with unhandled events");
    		  return;
    	  }
    	  
    	  switch (msg.what) 
    	  {
    	    // Runs the replay or next-stream logic; requested stops return early because
    	    // playStatus is already STOP.
    	    case AV_NOTIFY_STOP:
    	    {	
    	    	Log.i(TAG, "handleMessage AV_NOTIFY_STOP!!");
    	    	    
    	    	doStopWork();
    	    	

    	    	break;  
    	    }
    	
    	    case AV_NOTIFY_EOS:
    	    { 
    	    	Log.i(TAG, "handleMessage AV_NOTIFY_EOS!!");
    	    	break;
    	    }
    	
    	    case AV_NOTIFY_ERROR:
    	    {
    	    	Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
    	    	
    	    	// Errors end the activity only in sequence mode; otherwise they are just logged.
    	    	if (vstream_flag)
    		    	finish();
    	    	break;
    	    }
    	    
    	    case AV_NOTIFY_SUBTITLE:
    	    {
    	    	if (mSubView != null)
    			{
    	    		// The notice's obj is expected to be the subtitle text as a String.
    	    		mSubView.setText((String)msg.obj);
    			}
    			else
    				Log.e(TAG, "handleMessage mSubView == null");
    	    	
    	    	break;
    	    }

    	    case AV_NOTIFY_LOAD:
        	{
    			// Shows the loaded position in arg1 as secondary progress. For example, with max
    			// 5000 and secondary 2000, the gap of 3000 grows max to 10000; then arg1 4000 sets
    			// secondary to 5000.
    			if (vstream_flag)
    			{	
    		    	if (mPlayProgress != null)
    		    	{
    			  	  if (mediaDuration() == 0)  // duration unknown, extend the seekbar range
    			  	  {
    			  		//set max 
    			  		while((mPlayProgress.getMax() - mPlayProgress.getSecondaryProgress()) < 5000)  // left less than 5 seconds
    				  	{
    			  			// extent
    			  			int max = mPlayProgress.getMax() + 5000;
    			  			mPlayProgress.setMax(max);   
    				  	}
        			  	  
    			  	  	Log.d("vrix", "seekbar =4= " + Integer.toString(mPlayProgress.getMax()));
    			  	  }
    			  	  
    			  	  
    			  	  // Draws the loaded mark 1000 ms ahead of the reported position.
    			  	  int currpos = msg.arg1 + 1000;  // give hole to fill
    			  	  	    			  	  
    			  	  // Clamps the mark to max once the reported position reaches the end of the
    			  	  // range.
    			  	  if (msg.arg1 < mPlayProgress.getMax()) 
    				  {
    			  	  	mPlayProgress.setSecondaryProgress(currpos);
    				  }
    			  	  else
    			  	  {
    			  		  mPlayProgress.setSecondaryProgress(mPlayProgress.getMax());
    			  	  }
    		    	}		    	  	 
    			}
    			
        		break;
        	}/*AV_NOTIFY_LOAD*/  
    	    
    	    case AV_NOTIFY_SET_SUBTITLE_CHARTYPE:
    	    {
    	    	Log.i(TAG, "handleMessage AV_NOTIFY_SET_SUBTITLE_CHARTYPE: " + msg.arg1);
    	    	
    	    	break;
    	    }  	
    	    
    	    default:
    		{
    	      break;
    		}
    	   
    	  }
      }
      
      
  }
  
  
  
  
}
