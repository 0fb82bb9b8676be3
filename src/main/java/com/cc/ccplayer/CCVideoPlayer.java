package com.cc.ccplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.ccplayer.setting.AppSetting;
import com.cc.ccplayer.ui.AppSettingDlg;
import com.cc.ccplayer.ui.OpenFileDlg;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Playback state queries and fields such as vstream_flag, vstream_count, vstream_direction and
 * mPlayProgress are not declared here; they come from VideoActivity.
 */
public class CCVideoPlayer extends VideoActivity {
	private LinearLayout menu = null;
	/**
	 * True while the toolbar is visible; menuInit sets it, and taps on the video surface or logo
	 * toggle it.
	 */
	private boolean menuShowed = false;
	private Animation showAction;
	private Animation hideAction;
	private SurfaceView sv = null;
	private SeekBar seekbar = null;
	private MediaInfo mediainfo = null;
	private AppSetting setting = null;
	private String fileName = "";
	private int[] commands = { R.string.cmd_stop, R.string.cmd_back,
			R.string.cmd_play, R.string.cmd_front };
	private int[] cmdDesc = { R.string.cmd_stop, R.string.cmd_back,
			R.string.cmd_play, R.string.cmd_front };
	private int[] cmdIcons = { android.R.drawable.ic_media_pause,
			android.R.drawable.ic_media_previous,
			android.R.drawable.ic_media_play, android.R.drawable.ic_media_next };

	private ImageButton ImgBtn_Volume = null;// 音量设置按纽

	private ImageButton ImgBtn_FileBrowse = null; // 文件浏览按纽
	private ImageButton ImgBtn_Stop = null;
	private ImageButton ImgBtn_BackWard = null;
	private ImageButton ImgBtn_PlayPause = null;// 播放／暂停
	private ImageButton ImgBtn_ForeWard = null;// 快进
	private ImageButton ImgBtn_PlayMode = null;
	private ImageButton ImgBtn_Settings = null;
	private ImageButton ImgBtn_Quit = null;
	private ImageView LogoView = null;
	TextView TextView_CurrentPos = null;
	TextView TextView_Duration = null;
	/**
	 * True when the play/pause button shows the play image; forward and backward seeks run only
	 * while it is false, and the settings return path resumes playback only when it is false.
	 */
	private boolean play_flag = true;
	private boolean play_prepare = false;// 播放准备，菜单动画结束后开始播放
	private int prepare_tick = 0;
	private boolean longclick_flag = false;// 长按判定
	private boolean volume_flag = false;// 是否显示音量调节栏
	/**
	 * 0 stops the auto-hide countdown; from 1 it counts handler ticks, and the bar hides when a
	 * tick sees a value above 5, so after six ticks.
	 */
	private int volume_tick = 0;// 音量调节栏显示延时
	FrameLayout volumeFrame = null;// 音量调节栏
	private SeekBar volumebar = null;// 音量子画面
	private AudioManager am;// 音量管理
	/**
	 * Pre-drag position shared by the time bar and the volume bar, restored when a drag ends while
	 * nothing is playing.
	 */
	private int tpos = 0;
	/**
	 * Counts consecutive playing ticks whose loaded lead is under streaming_pause_times seconds;
	 * any tick with enough lead resets it.
	 */
	private int streaming_pause_tick = 0;// streaming间隔
	private final int streaming_pause_times = 3;// 暂停3秒
	/**
	 * Set only when the handler itself paused a stream to load data; only then does the handler
	 * resume it automatically.
	 */
	private boolean buffering = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 注册创建上下文菜单
		registerForContextMenu(findViewById(R.id.FrameLayout01));
		// 配置信息
		setting = new AppSetting(CCVideoPlayer.this);
		setting.load();
		// 根菜单初始化
		menuInit();
		// 视频子画面初始化
		movieInit();
		// 浏览初始化
		subViewInit();

		// 播放初始化
		Intent intent = getIntent();// 接收打开方式
		// Null when the activity is started without data, and then nothing plays until a file is
		// chosen.
		Uri uri = intent.getData();// 接收源数据
		if (uri != null) {
			// For streams the whole URI string is kept as fileName; for local files only its path
			// part is kept.
			if (uri.toString().startsWith("ccflv://")) {// FLV StreamMedia
				fileName = uri.toString();
				vstream_flag = true;// 流媒体模式

			} else { // Local File
				fileName = uri.getPath();
				showString(fileName, 1000);
				vstream_flag = false;// 本地文件模式

			}
			// The show animation started in menuInit ends after onCreate returns, so setting the
			// flag here still makes its end listener call play(fileName).
			play_prepare = true;// 播放准备,自动开始播放选中的影音文件。

		}
		// VolumeControlInit sets am, which VolumeDisplay and volumeSeek use, so it runs before the
		// timer starts posting ticks that may call VolumeDisplay.
		BackLightKeepOn(setting.screenAlwaysOn);
		VolumeControlInit();
		// First tick at once, then every 1000 ms; the handler is created on the main thread, so
		// its UI work runs there.
		timer.schedule(task, 0, 1000);// 每秒刷新界面
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * i goes straight to Toast.makeText as the duration argument; the toast is pinned to the top
	 * of the screen.
	 */
	private void showString(String str, int i) {
		Toast toast = Toast.makeText(this, str, i);
		toast.setGravity(Gravity.TOP, 0, 0);// 设置显示位置
		toast.show();
	}

	// 拖动seekbar，调节音量
	private void volumeSeek(int vol) {
		int curvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		Log.d("vrix", "vol = " + Integer.toString(vol));
		while (vol < curvol) {
			am.adjustVolume(AudioManager.ADJUST_LOWER, 0);
			curvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		while (vol > curvol) {
			am.adjustVolume(AudioManager.ADJUST_RAISE, 0);
			curvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}

	// 音量调节初始化
	public void VolumeControlInit() {
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		volumeFrame = (FrameLayout) findViewById(R.id.FrameLayout03);
		volumebar = (SeekBar) findViewById(R.id.SeekBar01);
		// The bar's range equals the music stream's maximum, so a progress value is a volume index
		// with no scaling.
		volumebar.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumebar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
		VolumeDisplay(volume_flag);
		volumebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags while playing change the volume; other drags are undone in
				// onStopTrackingTouch.
				if (fromUser && isPlaying())
					volumeSeek(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				tpos = seekBar.getProgress();// 记录拖动前位置
				volume_tick = 0;// 拖动期间一直显示音量设置画面
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (!isPlaying()) {// 未播放时恢复拖动前位置
					seekBar.setProgress(tpos);
				}
				volume_tick = 1;// 开始隐藏计时
			}

		});

	}

	// 显示音量控制界面
	public void VolumeDisplay(boolean flag) {
		// Showing restarts the auto-hide countdown at 1 and syncs the bar to the real volume,
		// which may have changed through other controls; hiding stops the countdown.
		if (flag) {
			volume_tick = 1;
			volumeFrame.setVisibility(View.VISIBLE);
			int curvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumebar.setProgress(curvol);
		} else {
			volume_tick = 0;
			volumeFrame.setVisibility(View.GONE);
		}
	}

	// 屏幕常亮
	public void BackLightKeepOn(boolean flag) {
		if (flag) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
		} else {

			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	// 互动提示框
	private void ShowTip(int rid, int len) {
		Toast toast = Toast.makeText(CCVideoPlayer.this, getText(rid), len);
		toast.show();
	}

	// 视频播放初始化
	private void movieInit() {
		// seekbar
		seekbar = (SeekBar) findViewById(R.id.SeekBar_Time);
		// Drag seeks act only while playing; a drag made while paused or stopped snaps back to
		// tpos when it ends.
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					int cpos = seekbar.getProgress();
					if (isPlaying())
						mediaSeek(cpos);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				tpos = seekBar.getProgress();// 记录拖动前位置
				Log.d("videoplayer", "onStartTrackingTouch: " + tpos);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (!isPlaying()) {// 未播放时恢复拖动前位置
					seekBar.setProgress(tpos);
				}
				Log.d("videoplayer", "onStopTrackingTouch: " + tpos);
			}

		});

		// Shared by the video surface and the logo image so a tap toggles the toolbar in both
		// video and audio playback; nothing happens while stopped or closed, and hiding the
		// toolbar also closes the volume bar.
		OnClickListener clicklistener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPlaying() || isPaused())// 如果正在播放或者暂停
				{
					// 点击屏幕，显示或隐藏菜单
					if (menuShowed) {
						menuShowed = false;
						volume_flag = false;
						VolumeDisplay(volume_flag);
						menu.startAnimation(hideAction);
						menu.setVisibility(View.GONE);

					} else {
						menuShowed = true;
						menu.startAnimation(showAction);
						menu.setVisibility(View.VISIBLE);
					}
				}

			}

		};

		TextView_CurrentPos = (TextView) findViewById(R.id.TextView_CurrentPos);
		TextView_Duration = (TextView) findViewById(R.id.TextView_Duration);
		clearTime();
		LogoView = (ImageView) findViewById(R.id.LogoView);// 音频播放时显示的画面
		LogoView.setOnClickListener(clicklistener);// 响应点击事件
		sv = (SurfaceView) findViewById(R.id.SurfaceView01);// 视频显示画面
		sv.setOnClickListener(clicklistener);// 响应点击事件
	}

	/**
	 * Max of 1 with progress 0 shows an empty bar until updateTime sets the real duration.
	 */
	private void clearTime() {
		seekbar.setMax(1);
		seekbar.setProgress(0);
		TextView_CurrentPos.setText("00:00:00");
		TextView_Duration.setText("00:00:00");
	}

	// 更新进度条
	private void updateTime(boolean withDuration) {

		if (isPlaying()) {
			if (withDuration) {
				Log.d("vrix", "mediaDuration beg");
				int dur = mediaDuration();
				Log.d("vrix", "setMax duration" + Integer.toString(dur));
				if (dur != 0) {
					seekbar.setMax(dur);
					TextView_Duration.setText(mediaDurationString());
					Log.d("vrix", "timer.schedule beg!");
				} else {
					TextView_Duration.setText("00:00:00");
				}
				Log.d("vrix", "timer.schedule end!");
			}
			seekbar.setProgress(mediaCurrentPos());
			TextView_CurrentPos.setText(mediaCurrentPosString());
		}
	}

	// 按纽处理函数
	public void btnAction(int id) {
		switch (id) {
		case R.id.ImgBtn_Volume:// 打开音量控制
			volume_flag = !volume_flag;
			VolumeDisplay(volume_flag);
			break;

		case R.id.ImgBtn_FileBrowse:// 打开文件
			onAction(R.id.open_all_video_file_dlg);
			break;

		case R.id.ImgBtn_Settings:// 打开设置
			onAction(R.id.sys_setting);
			break;

		case R.id.ImgBtn_Quit:// 退出系统
			finish();
			break;

		case R.id.ImgBtn_Stop:// 播放停止
			mediaStop();
			break;

		case R.id.ImgBtn_BackWard:// 播放后退
			// Steps back playInterval seconds and clamps at the start, e.g. progress 4000 with
			// interval 10 gives -6000, so 0.
			if (!play_flag) {
				int cpos = seekbar.getProgress();
				cpos -= setting.playInterval * 1000;
				if (cpos < 0)
					cpos = 0;
				seekbar.setProgress(cpos);
				mediaSeek(cpos);
			} else {
				ShowTip(R.string.need_resume_or_play, 2000);
			}
			break;

		case R.id.ImgBtn_PlayPause:// 播放暂停
			Log.d("vrix", "-----------click = " + fileName);
			// fileName holds the empty literal until a file is chosen, and play() puts it back
			// when starting fails.
			if (fileName != "") {
				// Stopped or closed media is started again from the beginning; otherwise the tap
				// toggles between pause and resume.
				if (!isStoped() && !isClosed()) {
					if (isPlaying()) {
						Log.d("vrix", "Pause it");
						mediaPause();
					} else {
						Log.d("vrix", "Resume it");
						mediaResume();
					}

				} else {
					Log.d("vrix", "Play it");
					play(fileName); // 播放此影音文件
				}
			} else {
				Log.d("vrix", "文件名不存在");
			}
			break;

		case R.id.ImgBtn_ForeWard:// 播放前进
			if (!play_flag) {
				int cpos = seekbar.getProgress();
				// Steps forward and clamps near the end, e.g. max 60000, progress 55000, interval
				// 10 gives 65000, so 59999; a result exactly equal to max is kept.
				cpos += setting.playInterval * 1000;
				if (cpos > seekbar.getMax())
					cpos = seekbar.getMax() - 1;
				seekbar.setProgress(cpos);
				mediaSeek(cpos);
			} else {
				ShowTip(R.string.need_resume_or_play, 2000);
			}
			break;

		case R.id.ImgBtn_PlayMode:// 播放模式
			videoDispMode();
			break;

		default:
			break;
		}
	}

	// 按纽初始化
	private void btnInit(int id, OnTouchListener touchlistener) {
		ImageButton imgbtn = (ImageButton) findViewById(id);
		imgbtn.setOnTouchListener(touchlistener);
		imgbtn.setLongClickable(true);// 设定可以长按

		imgbtn.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				boolean ret = false;
				switch (v.getId()) {
				case R.id.ImgBtn_BackWard:
					// With no vstream_count the backward case falls through and is handled exactly
					// like a forward long press.
					if (vstream_flag && vstream_count > 0) {
						vstream_direction = -1;// 相反播放
						doStopOnly();
						if (ImgBtn_PlayPause != null)
							ImgBtn_PlayPause.setBackgroundResource(R.drawable.pause_up);
						play_flag = false;
						ret = true;
						break;
					}
					// 条件不满足时按快进处理
				case R.id.ImgBtn_ForeWard:
					if (vstream_flag) {
						doStopOnly();
						if (ImgBtn_PlayPause != null)
							ImgBtn_PlayPause.setBackgroundResource(R.drawable.pause_up);
						play_flag = false;
						ret = true;
					}
					break;
				default:
					break;
				}
				longclick_flag = ret;// 长按已处理，弹起时不再执行按钮动作
				return ret;
			}
		});
	}

	// 根菜单初始化
	public void menuInit() {
		menu = (LinearLayout) findViewById(R.id.menu);
		// Slides the toolbar up from one own height below its place; hideAction runs the reverse,
		// both over 500 ms.
		showAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);// 设置由下至上移动
		showAction.setDuration(500);
		showAction.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Deferred playback starts here, so play_prepare must be set before a show
				// animation finishes; onCreate and the file browser result both rely on this.
				if (play_prepare){
					play(fileName);// 开始
					play_prepare = false;
					prepare_tick = 0;
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		hideAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);// 设置由上至下移动
		hideAction.setDuration(500);

		// The toolbar starts shown, so the first surface tap hides it.
		menuShowed = true;
		Drawable menu_bg = getResources().getDrawable(R.drawable.toolbar_bg);// 菜单背景
		menu.setBackgroundDrawable(menu_bg);// 菜单背景
		// mutate() keeps the alpha of 200 out of 255 on this toolbar's drawable instead of on
		// every user of the same resource.
		menu_bg.mutate().setAlpha(200);//透明度为200
		menu.startAnimation(showAction);
		menu.setVisibility(View.VISIBLE);
		
		OnTouchListener touchlistener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (v.getId()) {
				case R.id.ImgBtn_Volume:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						v.setBackgroundResource(R.drawable.volume_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						v.setBackgroundResource(R.drawable.volume_up);
					}
					break;
				case R.id.ImgBtn_FileBrowse:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						v.setBackgroundResource(R.drawable.filebrowse_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						v.setBackgroundResource(R.drawable.filebrowse_up);
					}
					break;
				case R.id.ImgBtn_Stop:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						v.setBackgroundResource(R.drawable.stop_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						v.setBackgroundResource(R.drawable.stop_up);
					}
					// Runs on every touch event of the stop button, not only down and up, putting
					// the play image back on the play/pause button.
					play_flag = true;// 恢复为播放键
					ImgBtn_PlayPause.setBackgroundResource(R.drawable.play_up);
					break;
				case R.id.ImgBtn_BackWard:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						v.setBackgroundResource(R.drawable.backward_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						v.setBackgroundResource(R.drawable.backward_up);
					}
					break;
				case R.id.ImgBtn_PlayPause:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						// On press the image shows the current state, then play_flag is set to the
						// state after the tap: playing media will pause, so the play image shows;
						// paused media will resume, so the pause image shows.
						if (play_flag) {
							v.setBackgroundResource(R.drawable.play_down);
						} else {
							v.setBackgroundResource(R.drawable.pause_down);
						}
						if (isStoped() || isClosed())
							play_flag = true;// 未打开时显示播放键
						else {
							play_flag = isPlaying();// 播放中弹起后显示播放键，暂停中显示暂停键
						}

					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						if (play_flag) {
							v.setBackgroundResource(R.drawable.play_up);
						} else {
							v.setBackgroundResource(R.drawable.pause_up);
						}
					}
					break;
				case R.id.ImgBtn_ForeWard:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						v.setBackgroundResource(R.drawable.foreward_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						v.setBackgroundResource(R.drawable.foreward_up);
					}
					break;
				case R.id.ImgBtn_PlayMode:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						v.setBackgroundResource(R.drawable.fullscreen_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						v.setBackgroundResource(R.drawable.fullscreen_up);
					}
					break;
				case R.id.ImgBtn_Settings:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						v.setBackgroundResource(R.drawable.settings_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						v.setBackgroundResource(R.drawable.settings_up);
					}
					break;
				case R.id.ImgBtn_Quit:
					if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
						v.setBackgroundResource(R.drawable.quit_down);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {// 弹起
						v.setBackgroundResource(R.drawable.quit_up);
					}
					break;
				default:// 其他
					return false;
				}
				// Actions fire only on release, after the pressed image has been put back, unless a
				// long press on the button has already acted.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按
					longclick_flag = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP && !longclick_flag) {// 弹起
					btnAction(v.getId());
				}
				// The button's own touch handling still runs, so it can detect a long press.
				return false;
			}
		};

		// Each field keeps the button for later image changes, and btnInit looks the same id up
		// again to attach the listeners.
		ImgBtn_Volume = (ImageButton) findViewById(R.id.ImgBtn_Volume);
		btnInit(R.id.ImgBtn_Volume, touchlistener);

		ImgBtn_FileBrowse = (ImageButton) findViewById(R.id.ImgBtn_FileBrowse);
		btnInit(R.id.ImgBtn_FileBrowse, touchlistener);

		ImgBtn_Stop = (ImageButton) findViewById(R.id.ImgBtn_Stop);
		btnInit(R.id.ImgBtn_Stop, touchlistener);

		ImgBtn_BackWard = (ImageButton) findViewById(R.id.ImgBtn_BackWard);
		btnInit(R.id.ImgBtn_BackWard, touchlistener);

		ImgBtn_PlayPause = (ImageButton) findViewById(R.id.ImgBtn_PlayPause);
		btnInit(R.id.ImgBtn_PlayPause, touchlistener);// 开始

		ImgBtn_ForeWard = (ImageButton) findViewById(R.id.ImgBtn_ForeWard);
		btnInit(R.id.ImgBtn_ForeWard, touchlistener);

		ImgBtn_PlayMode = (ImageButton) findViewById(R.id.ImgBtn_PlayMode);
		btnInit(R.id.ImgBtn_PlayMode, touchlistener);

		ImgBtn_Settings = (ImageButton) findViewById(R.id.ImgBtn_Settings);
		btnInit(R.id.ImgBtn_Settings, touchlistener);

		ImgBtn_Quit = (ImageButton) findViewById(R.id.ImgBtn_Quit);
		btnInit(R.id.ImgBtn_Quit, touchlistener);

		Log.d("vrix", "ButtonInit end!");
	}

	@Override
	protected void onDestroy() {
		// Saves settings and stops the timer here too, because the activity can be destroyed
		// without finish; Timer.cancel has no effect when called a second time.
		super.onDestroy();
		setting.save();
		timer.cancel();// 未经 finish 的销毁（如重建）也停掉刷新计时器

	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		// Options come from main_opmenu; each item id is handled as an action by onAction.
		mi.inflate(R.menu.main_opmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		// onAction returns true for every id, so every option counts as handled.
		return onMenuCmd(item);
	}

	/**
	 * Routes both menu items and toolbar buttons; the action id is also the request code, so
	 * onActivityResult can tell the screens apart.
	 */
	protected boolean onAction(int iAction) {
		switch (iAction) {
		case R.id.sys_setting: {

			// Settings are saved first and loaded again in onActivityResult once the settings
			// screen returns.
			setting.save();
			// Playback is paused and the video surface disabled before the settings screen opens.
			// The sys_setting branch of onActivityResult reverses both steps, but leaves a file
			// that the user had paused (play_flag true) paused.
			if (isPlaying()) {
				mediaPause();// 播放暂停
			}
			if (isPlaying() || isPaused()) {
				videoDispEnable(0);// 视频显示点禁止
			}

			startActivity(iAction, AppSettingDlg.class, null);
		}
			break;

		case R.id.open_all_video_file_dlg: // 文件浏览
		{
			// Playback stops before browsing, and a chosen file plays from the beginning.
			mediaStop();// stop the video
			Log.d("videoplayer", "player is stoped");
			// Maps each listed extension to the icon the file browser shows for it; several
			// extensions share one icon.
			HashMap<String, Integer> filter = new HashMap<String, Integer>();
			filter.put("avi", R.drawable.icon_avi);
			filter.put("rmvb", R.drawable.icon_rmvb);
			if (iAction == R.id.open_all_video_file_dlg) {
				// 更多格式
				filter.put("mp4", R.drawable.icon_mp4);
				filter.put("rm", R.drawable.icon_rm);
				filter.put("mp3", R.drawable.icon_mp3);
				filter.put("wmv", R.drawable.icon_wmv);
				filter.put("ape", R.drawable.icon_ape);
				filter.put("flv", R.drawable.icon_flv);
				filter.put("mpg", R.drawable.icon_mpg);
				filter.put("vob", R.drawable.icon_vob);
				filter.put("flac", R.drawable.icon_flac);
				filter.put("wav", R.drawable.icon_wav);
				filter.put("wma", R.drawable.icon_wma);
				filter.put("asf", R.drawable.icon_asf);
				filter.put("mkv", R.drawable.icon_mkv);
				filter.put("mov", R.drawable.icon_mov);
				filter.put("3gp", R.drawable.icon_3gp);
				filter.put("mpeg", R.drawable.icon_mpeg);
				filter.put("mpe", R.drawable.icon_mpe);
				filter.put("ts", R.drawable.icon_ts);
				filter.put("tp", R.drawable.icon_tp);
				filter.put("dat", R.drawable.icon_mpeg);
				filter.put("aac", R.drawable.icon_aac);
				filter.put("m4a", R.drawable.icon_aac);
				filter.put("ac3", R.drawable.icon_ac3);
				filter.put("amr", R.drawable.icon_amr);
				filter.put("ogg", R.drawable.icon_ogg);
				filter.put("ra", R.drawable.icon_ra);
			}

			// The current fileName goes in with the filter, together with the extension-to-icon
			// map.
			Bundle data = OpenFileDlg.createInputParam(fileName, filter);// 创建

			startActivity(iAction, OpenFileDlg.class, data);
		}
			break;

		case R.id.exit:
			finish();
			break;

		default:
			break;
		}
		return true;
	}

	protected boolean onMenuCmd(MenuItem item) {
		int iAction = item.getItemId();
		return onAction(iAction);
	}

	protected void startActivity(int activityId, Class<?> activityClass,
			Bundle data) {
		// Extras are attached only when data is non-null; activityId comes back as requestCode.
		Intent i = new Intent(CCVideoPlayer.this, activityClass);
		if (i != null) {
			if (data != null) {
				i.putExtras(data);
			}
			startActivityForResult(i, activityId); // 启动活动
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case R.id.open_all_video_file_dlg: // 文件浏览
			// Any result other than RESULT_CANCELED is read as a chosen file, and data must then
			// carry OUTPUT_PARAM_PATH.
			if (resultCode != RESULT_CANCELED) // 有返回信息
			{

				fileName = data.getStringExtra(OpenFileDlg.OUTPUT_PARAM_PATH);// 打开的文件路径名
				showString(fileName, 1000);
				// Restarting the show animation sets up the deferred play; play_prepare is set on
				// this same thread before the animation can end.
				menu.startAnimation(showAction);
				play_prepare = true;				
			}
			break;

		case R.id.sys_setting:
			// Settings the user may have changed are read again and the screen-on flag is applied
			// again.
			setting.load();
			BackLightKeepOn(setting.screenAlwaysOn);
			if (isPaused() && !play_flag) {// 用户自己暂停的不恢复
				mediaResume();
			}
			if (isPlaying() || isPaused()) {
				videoDispEnable(1);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Returns the text between the first character and the last slash, e.g. "/sdcard/video/a.mp4"
	 * gives "sdcard/video"; with no slash the index is -1 and substring throws.
	 */
	private String getPath(String fileName) {
		int index = fileName.lastIndexOf('/');
		return fileName.substring(1, index);
	}

	// 播放影音文件
	private void play(String path) {
		if (!isAudioFile(path)){
			LogoView.setVisibility(View.GONE);
		}else{
			LogoView.setVisibility(View.VISIBLE);
		}
		mediaPlay(path);
		if (isPlaying()) {
			play_flag = false;
			ImgBtn_PlayPause.setBackgroundResource(R.drawable.pause_up);
			updateTime(true);
		} else {
			fileName = "";
			ShowTip(R.string.play_fail, 2000);
		}
	}

	@Override
	public void finish() {
		// Video display is disabled and the media closed before settings are saved and the
		// activity finishes.
		videoDispEnable(0);
		mediaClose();
		setting.save();
		super.finish();
		timer.cancel();
	}

	/**
	 * One background thread; the task below posts a message each second until finish or onDestroy
	 * cancels it.
	 */
	Timer timer = new Timer();

	/**
	 * Only posts a message, because views must be changed on the main thread and not on the timer
	 * thread.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {

			Message message = new Message();
			message.what = UPDATE_UI;

			handler.sendMessage(message);

		}

	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_UI:// 更新进度条

				if (isPlaying()) {
					// Stream mode: buffering is cleared on every playing tick, so it stays true
					// only while the handler's own pause is in effect.
					if (vstream_flag) {// 流式数据加载控制

						buffering = false;

						// For a stream of unknown length the max grows in 5000 steps until it is
						// at least 5000 above the loaded point, e.g. max 1 and secondary 12000
						// give 5001, 10001, 15001, then 20001.
						if (mediaDuration() == 0) {// 进度条必须动态更新
							while ((seekbar.getMax() - seekbar
									.getSecondaryProgress()) < 5*1000) {
								seekbar.setMax(seekbar.getMax() + 5*1000);//进度数据动态调整
							}
						}

						// 分段加载
						if ((seekbar.getSecondaryProgress() - seekbar
								.getProgress()) < streaming_pause_times*1000) {
							if (++streaming_pause_tick > streaming_pause_times) {
								mediaPause();// 播放暂停，等待重新加载
								streaming_pause_tick = 0;
								if (ImgBtn_PlayPause != null)
									ImgBtn_PlayPause
											.setBackgroundResource(R.drawable.play_up);
								showString("数据缓冲中...", 3000);

								buffering = true;

							}
						} else {
							streaming_pause_tick = 0;
							Log.d("vrix", "streaming works!");
						}											
					}

					updateTime(false); // 更新进度条
				}

				// 开启了流模式，播放正在缓冲中
				if (vstream_flag && buffering) {
					// 播放暂停，正在缓冲数据,数据装满缓冲就从暂停点开始播放
					if (isPaused()
							&& ((mPlayProgress.getSecondaryProgress() - mPlayProgress
									.getProgress()) > 6*1000)) {// 6秒+
						mediaResume();// 恢复播放
						streaming_pause_tick = 0;
						if (ImgBtn_PlayPause != null)
							ImgBtn_PlayPause
									.setBackgroundResource(R.drawable.pause_up);
						buffering = false;
					}
				}

				// Outside the countdown, or while a drag holds volume_tick at 0, the bar stays up;
				// the counter is cleared whenever the bar is closed.
				if (volume_flag) {
					// 音量调节栏显示数秒后自动隐藏
					if (volume_tick > 0) {
						if (volume_tick++ > 5) {
							volume_flag = false;
							VolumeDisplay(volume_flag);
						}
					}
				} else
					volume_tick = 0;

				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * A final field with a constant initializer is a constant variable, so it can serve as the
	 * case label in the handler above.
	 */
	private final int UPDATE_UI = 1;
}
