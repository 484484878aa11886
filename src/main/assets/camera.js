// Camera page script, shared by the mjpeg_adaptive*.html pages. The app calls setCameraUrl,
// setAdaptiveMode, createImageLayer, pauseStream and resumeStream; the page answers through
// AndroidFunction (the app's JavaScriptInterface).
var cameraUrl = "";
var adaptive = false;
var paused = false;
var imageNumber = 0;

function setCameraUrl(url) {
    cameraUrl = url;
}

function setAdaptiveMode() {
    adaptive = true;
}

function isSnapshot() {
    return cameraUrl.indexOf("snapshot") >= 0;
}

// Loads one picture from a snapshot URL (a fresh one each time), or shows the stream URL.
function createImageLayer() {
    var image = new Image();
    image.onload = function () {
        imageNumber++;
        var layer = document.getElementById("camera");
        layer.innerHTML = "";
        layer.appendChild(image);
        if (window.AndroidFunction) AndroidFunction.onImageLoaded(imageNumber);
        if (adaptive && !paused && isSnapshot()) createImageLayer();
    };
    image.onerror = function () {
        if (window.AndroidFunction) AndroidFunction.showToast("Camera image failed to load: " + cameraUrl);
    };
    image.src = isSnapshot() ? cameraUrl + (cameraUrl.indexOf("?") >= 0 ? "&" : "?") + "t=" + Date.now() : cameraUrl;
}

function pauseStream() {
    paused = true;
}

function resumeStream() {
    paused = false;
    createImageLayer();
}
