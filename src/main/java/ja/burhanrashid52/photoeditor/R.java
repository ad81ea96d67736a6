package ja.burhanrashid52.photoeditor;

/**
 * Wrapper class for static views and resources reference
 */
public final class R {

    private R() {

    }

    public static final class id {
        private id() {

        }

        public static final int imgPhotoEditorImage = 0x7f0a013d;

        public static final int imgPhotoEditorClose = 0x7f0a013c;

        public static final int frmBorder = 0x7f0a010f;

        public static final int tvPhotoEditorText = 0x7f0a02b0;
    }

    public static final class attr {
        private attr() {

        }

        public static final int photo_src = 0x7f0403eb;
    }


    public static final class drawable {

        public static final int ic_remove = 0x7f0800c5;

        public static final int rounded_border_tv = 0x7f08011a;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int view_photo_editor_image = 0x7f0d00b6;

        public static final int view_photo_editor_text = 0x7f0d00b7;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int[] PhotoEditorView = {
                0x7f0403eb
        };



        public static final int PhotoEditorView_photo_src = 0;

        private styleable() {
        }
    }
}
