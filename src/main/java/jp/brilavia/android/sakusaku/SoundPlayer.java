/*
 * Preloads a fixed list of raw audio resources into MediaPlayer objects keyed by resource id, then
 * lends them to numbered channels: channel 0 carries background music and channels 1 and up carry
 * sound effects. Playing binds a preloaded player to a channel through setMediaPlayer and starts
 * it from the beginning. A per-channel isPlaying flag is set on start and cleared by stopChannel
 * or the completion callback, and it decides which channels are free. initializeSoundPlayer must
 * run before any other call.
 */
package jp.brilavia.android.sakusaku;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class SoundPlayer implements MediaPlayer.OnCompletionListener {
	/**
	 * Mute switch shared by all instances; when false, play calls still bind channels and report
	 * success but start nothing.
	 */
	public static boolean bSound = true;
	HashMap<Integer, MediaPlayer> mpHashMap = null;
	/**
	 * Resource id bound to each channel, or -1 when none; a match here lets a repeated request
	 * reuse its channel.
	 */
	private int[] resID = null;
    private boolean[] isPlaying = null;	
	private MediaPlayer[] mediaPlayer = null;
	
	/**
	 * Sizes the per-channel arrays to channel, so channel must be at least 2 for any sound effect
	 * to get a slot.
	 */
	public void initializeSoundPlayer(Context context, int channel ){
		mpHashMap = new HashMap<Integer, MediaPlayer>();
		resID = new int[channel];
		isPlaying = new boolean[channel];
		mediaPlayer = new MediaPlayer[channel];
		for (int i = 0; i < channel; ++i) {
			resID[i] = -1;
			isPlaying[i] = false;
			mediaPlayer[i] = null;
		}
		
		createMediaPlayer(context, R.raw.bgm_karakri);
    	createMediaPlayer(context, R.raw.bgm_kinoko);
    	createMediaPlayer(context, R.raw.bgm_result);
    	createMediaPlayer(context, R.raw.bgm_kirikabu);
    	createMediaPlayer(context, R.raw.bgm_tamago);
    	createMediaPlayer(context, R.raw.bgm_easy);
    	createMediaPlayer(context, R.raw.bgm_hurd);
        createMediaPlayer(context, R.raw.bgm_edo);
        
    	createMediaPlayer(context, R.raw.se_buza);
    	createMediaPlayer(context, R.raw.se_gong);
    	createMediaPlayer(context, R.raw.se_pin);
    	createMediaPlayer(context, R.raw.se_pon);
    	createMediaPlayer(context, R.raw.se_pinpon);
    	createMediaPlayer(context, R.raw.inter2);
    	createMediaPlayer(context, R.raw.inter3);
    	createMediaPlayer(context, R.raw.se_dageki);    	
    	createMediaPlayer(context, R.raw.se_bom);
    	createMediaPlayer(context, R.raw.se_reflect000);
    	createMediaPlayer(context, R.raw.se_ketei);
    	createMediaPlayer(context, R.raw.se_dog);
    	createMediaPlayer(context, R.raw.se_cat);
		createMediaPlayer(context, R.raw.se_go);
		createMediaPlayer(context, R.raw.se_gomi2);
    	createMediaPlayer(context, R.raw.se_kan);
		createMediaPlayer(context, R.raw.se_mizu);
    	createMediaPlayer(context, R.raw.se_ziten);
    	createMediaPlayer(context, R.raw.se_syoutotu);
    	createMediaPlayer(context, R.raw.se_siripu);
    	createMediaPlayer(context, R.raw.se_nageru);
    	createMediaPlayer(context, R.raw.se_daidageki);
    	createMediaPlayer(context, R.raw.se_nagurare);
    	createMediaPlayer(context, R.raw.se_power12);
		createMediaPlayer(context, R.raw.se_flash);
    	createMediaPlayer(context, R.raw.se_s_reflect);
    	createMediaPlayer(context, R.raw.se_s_uma);
    	createMediaPlayer(context, R.raw.se_s_tubo);	
	}
	
	public void finalizeSoundPlayer(){
 		Iterator<MediaPlayer> it = mpHashMap.values().iterator();
		while (it.hasNext()) {
			MediaPlayer mp = it.next();
        	mp.stop();
        	mp.setOnCompletionListener(null);
        	mp.release();
		}
		resID = null;
		isPlaying = null;
		mediaPlayer = null;
        mpHashMap.clear();		
	}

	/**
	 * MediaPlayer.create returns an already prepared player, so start can follow without a prepare
	 * call.
	 */
	private void createMediaPlayer(Context context, int id){
		MediaPlayer mp = MediaPlayer.create(context, id);
		mp.setOnCompletionListener(this);
		mpHashMap.put(id, mp);		
	}

	private boolean setMediaPlayer(int channel_idx, int id){
		boolean bOK = false;
		MediaPlayer mp = mpHashMap.get(id);
		if(mp != null){
			mediaPlayer[channel_idx] = mp;
			resID[channel_idx] = id;
        	bOK = true;
        }
        return bOK;     
    }  
	
	/**
	 * Rewinds before starting so a replayed sound begins from its first sample.
	 */
	private void playMediaPlayer(int channel_idx, boolean loop_enable){
    	mediaPlayer[channel_idx].setLooping(loop_enable);
    	mediaPlayer[channel_idx].seekTo(0);        	
		mediaPlayer[channel_idx].start();
    	isPlaying[channel_idx] = true;    
	}	

	//BGM関連//////////////////
	public boolean playBGM(int id, boolean loop_enable){
		boolean bOK = false;
		if(!isPlaying[0]){
        	if(resID[0] == id ||setMediaPlayer(0, id)) {
            	if (bSound){
            		playMediaPlayer(0, loop_enable);
            	}
            	bOK = true;
            }
        }
        return bOK; 
    }	

	//SE関連//////////////////
	public boolean playSE(int id){
		boolean bOK = true;
		for (int i = 1; i < mediaPlayer.length; ++i) {
			if(resID[i] == id){
				stopChannel(i);
	            if (bSound){
	            	playMediaPlayer(i, false);
	            }
	            return bOK;
			}
		}
		for (int j = 1; j < mediaPlayer.length; ++j) {
			// Takes the first idle channel; an unknown id returns false at once without trying
			// later channels, and false also comes back when every channel is busy.
			if(!isPlaying[j]){
	        	if(setMediaPlayer(j, id)) {
	            	if (bSound){
	            		playMediaPlayer(j, false);
	            	}
	            	return bOK;
	            } else {
	            	return false;
	            }
			}
		}
		return false;
    }
		
    /**
     * After stop a MediaPlayer cannot start until prepare succeeds, so prepare runs right away; if
     * it throws, the channel stays marked as playing and false is returned.
     */
    private boolean stopChannel(int idx) {
		boolean bOK = false;
    	if( idx < 0 || idx >= mediaPlayer.length){
    		return bOK;
    	}
    	if (mediaPlayer[idx] != null) {
    		if(isPlaying[idx]){
                mediaPlayer[idx].stop();
                try {
					mediaPlayer[idx].prepare();
				} catch (IllegalStateException e) {
					return bOK;
				} catch (IOException e) {
					return bOK;
				}
				isPlaying[idx] = false;
				bOK = true;
            }
        }
    	return bOK; 
    }
    
    public boolean stopBGM(){
    	return stopChannel(0);
    }

    /**
     * Stops only the first channel bound to id.
     */
    public boolean stopSE(int id){
    	boolean bOK = false;  	
		for (int i = 1; i < mediaPlayer.length; ++i) {
			if(resID[i] == id)
		        return bOK = stopChannel(i);
		}
		return bOK; 
    }
    
    public void stopAllSound(){
        for (int i = 0; i< mediaPlayer.length; i++) {
            if (mediaPlayer[i] != null) {
            	stopChannel(i);
            }
        }    	
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
        for (int i = 0; i< mediaPlayer.length; i++) {
            if (mp == mediaPlayer[i]) {
            	mediaPlayer[i].seekTo(0);
            	isPlaying[i] = false;
            }
        }    	
	}

}
