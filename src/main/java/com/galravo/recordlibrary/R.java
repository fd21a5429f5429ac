package com.galravo.recordlibrary;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}

		public static final int cutWaveRecordTimeView = 0x7f08012c;
		public static final int cutWaveRecordWaveView = 0x7f08012d;
		public static final int cutWaveView = 0x7f08012e;
		public static final int cutVoiceView = 0x7f08012b;
		public static final int mRecordTimeView = 0x7f08037e;
		public static final int mRecordWaveView = 0x7f080381;
		public static final int mScrollView = 0x7f080385;
		public static final int tv_time = 0x7f08055d;

		public static final int im_offest_left = 0x7f08020e;
		public static final int im_offest_right = 0x7f08020f;

		public static final int line0 = 0x7f080306;
		public static final int line = 0x7f080305;
	}

	public static final class layout {
		private layout() {
		}

		public static final int cut_record_layout = 0x7f0b009a;

		public static final int item_time_layout = 0x7f0b0107;

		public static final int slider_wave_bitmap_layout = 0x7f0b0173;

	}

	public static final class mipmap {
		private mipmap() {
		}

		public static final int pic_cut_left = 0x7f0d011c;
		public static final int pic_cut_right = 0x7f0d011d;
	}

}
