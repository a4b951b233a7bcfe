// Stand-in for the BGA QR code scanner's BarcodeType: only TWO_DIMENSION.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    TWO_DIMENSION
}
