/*
 * Builds a video input from a type index and initializes it, returning the input only when init
 * succeeds; ScreenCaptureStarter asks for index 1.
 */
package com.tencent.rtmp.video;

/**
 * 视频输入工厂
 */
public class VideoInputFactory {
    public static final String TAG = VideoInputFactory.class.getSimpleName();

    private static VideoInputFactory INSTANCE = new VideoInputFactory();

    public static VideoInputFactory getInstance() {
        return INSTANCE;
    }

    private VideoInputFactory() {

    }

    /**
     * 创建各种视频输入
     *
     * @param index    当前输入类型
     * @param listener 输入的初始化参数
     * @return 初始化成功的视频输入，失败时返回null
     */
    public static VideoInput createVideoInput(int index, VideoInput.InitParams listener) {
        VideoInput mInput = null;
        // 0 is camera, 1 is screen and 2 is view; any other index throws a RuntimeException
        // instead of returning null.
        switch(index) {
            case 0:
                mInput = new CameraInput();
                break;
            case 1:
                mInput = new ScreenInput();
                break;
            case 2:
                mInput = new ViewInput();
                break;
            default:
                throw new RuntimeException("No such input!");
        }

        // 初始化失败则释放输入源
        if (mInput.init(listener)) {
            return mInput;
        } else {
            mInput.release();
            return null;
        }
    }
}
