// Stand-in for Realtek's rtk-dfu LoadParams (the SDK is not served): what firmware image to load.
package com.realsil.sdk.dfu.image;

import android.content.Context;

public class LoadParams {
    public Context context;
    public int primaryIcType, fileLocation, fileIndicator;
    public String filePath, fileSuffix;
    public boolean icCheckEnabled, sectionSizeCheckEnabled, versionCheckEnabled;

    public static class Builder {
        private final LoadParams p = new LoadParams();

        public Builder setPrimaryIcType(int v) {
            p.primaryIcType = v;
            return this;
        }

        public Builder fileLocation(int v) {
            p.fileLocation = v;
            return this;
        }

        public Builder setFilePath(String v) {
            p.filePath = v;
            return this;
        }

        public Builder setFileSuffix(String v) {
            p.fileSuffix = v;
            return this;
        }

        public Builder with(Context v) {
            p.context = v;
            return this;
        }

        public Builder setFileIndicator(int v) {
            p.fileIndicator = v;
            return this;
        }

        public Builder setIcCheckEnabled(boolean v) {
            p.icCheckEnabled = v;
            return this;
        }

        public Builder setSectionSizeCheckEnabled(boolean v) {
            p.sectionSizeCheckEnabled = v;
            return this;
        }

        public Builder setVersionCheckEnabled(boolean v) {
            p.versionCheckEnabled = v;
            return this;
        }

        public LoadParams build() {
            return p;
        }
    }
}
