package tube42.lib.ui;

import tube42.lib.util.MessageListener;

// Helper class that handles the callback of transitions

final class CanvasCallback implements MessageListener
{
    private final ScreenCanvas canvas;

    CanvasCallback(ScreenCanvas canvas) { this.canvas = canvas; }
    
    public final void onMessage(int id, Object obj1, Object obj2) 
    { 
        switch(id)
        {
        // The last frame is drawn before the pending layer becomes current and pending is cleared.
        case 1: // transition ended
            canvas.refresh();
            canvas.setCurrent(canvas.pending);
            break;
            
        case 2: // transition progress
            canvas.refresh();
            break;
        }
    }
}

//EOF
