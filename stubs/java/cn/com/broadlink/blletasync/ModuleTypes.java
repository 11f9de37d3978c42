// Stand-in for cn.com.broadlink.blletasync.ModuleTypes (BroadLink async layer, not in the tree): which
// family module types follow a device. As FamilyManager reads them: 1 and 3 are devices driven by standard
// control, 10 to 25 are the infrared/RF modules that follow their remote-control device.
package cn.com.broadlink.blletasync;

final class ModuleTypes {

    private ModuleTypes() {
    }

    static boolean followsDevice(int moduleType) {
        return moduleType == 1 || moduleType == 3 || (moduleType >= 10 && moduleType <= 25);
    }
}
