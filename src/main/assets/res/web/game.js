// Stand-in for the game's script: calls the native bridge and logs its answers.
var op_id = 0;
function decode(s) { return decodeURIComponent(String(s).replace(/\+/g, ' ')); }
function log(s) { document.getElementById('log').textContent += s + '\n'; }
function invoke(name, json) { N_SDKManager.InvokeByJS(++op_id, name, json, ''); }
window.N_onNativeCallback = function (id, name, ret, json) {
    log(decode(name) + ' ' + decode(ret) + ' ' + decode(json));
};
document.getElementById('info').textContent = N_SDKManager.GetInfo('SDKName') + ' '
    + N_PackageInfo.getAppName() + ' ' + N_PackageInfo.getAppVersion() + ' ' + location.search;
invoke('Init', '{}');
