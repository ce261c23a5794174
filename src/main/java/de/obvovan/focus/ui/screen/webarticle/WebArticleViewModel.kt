package de.obvovan.focus.ui.screen.webarticle

/**
 * Waits for green-video to be defined, then expects a bridge named VideoCloseDockingListener.
 */
internal const val VIDEO_CLOSE_DOCKING_JS = """window.customElements.whenDefined('green-video').then(() => {
  const player = document.querySelector('green-video')
  player.addEventListener('gv-player-event', function (e) {
    const type = e.detail.type
    if (type === 'click_close_docking_mode') {
      console.log('close dock button pressed, send information out to webview')
      VideoCloseDockingListener.onCloseDockingMode();
    }
  })
})"""
