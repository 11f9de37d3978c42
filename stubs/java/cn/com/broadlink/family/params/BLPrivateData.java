// Stand-in for cn.com.broadlink.family.params.BLPrivateData (BroadLink SDK): a family-cloud record that the
// app only passes through; the stand-in's family service refuses every call, so it holds nothing.
package cn.com.broadlink.family.params;

public class BLPrivateData {
}
