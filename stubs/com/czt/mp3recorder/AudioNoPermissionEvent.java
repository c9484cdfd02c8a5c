// Stand-in for the MP3 recorder library's AudioNoPermissionEvent: posted on EventBus when the
// microphone cannot be opened.
package com.czt.mp3recorder;

public class AudioNoPermissionEvent {
}
