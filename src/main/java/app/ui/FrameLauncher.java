/*
 * Runnable that, when run, passes its stored frame to the owning Activation's launch with false.
 */
package app.ui;

import javax.swing.JFrame;

class FrameLauncher implements Runnable {

  final Activation owner; private final JFrame frame;

  FrameLauncher(Activation activation, JFrame frame){
     owner = activation; this.frame = frame;
  }

   public void run(){
     owner.launch(frame, false);
  }
}
